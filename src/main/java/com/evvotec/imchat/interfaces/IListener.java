/*
 * Callback that receives a named event with an untyped payload from ListenerManager broadcasts.
 */
package com.evvotec.imchat.interfaces;

public interface IListener {
    void notifyEvent(String event, Object o);
}
