/*
 * Process-wide registry that passes each broadcast to every registered IListener, in registration
 * order, on the calling thread.
 */
package com.evvotec.imchat.utils;

import com.evvotec.imchat.interfaces.IListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {
    public static ListenerManager instance;
    /**
     * Copy-on-write, so a listener that registers or unregisters inside notifyEvent doesn't break
     * the loop in sendBroadCast.
     */
    private List<IListener> iListenerList = new CopyOnWriteArrayList<>();

    public static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public void registerListener(IListener iListener) {
        // Duplicates are ignored, so a listener hears each broadcast once.
        if (!iListenerList.contains(iListener)) {
            iListenerList.add(iListener);
        }
    }

    public void unRegisterListener(IListener iListener) {
        if (iListenerList.contains(iListener)) {
            iListenerList.remove(iListener);
        }
    }

    public void sendBroadCast(String action, Object o) {
        for (IListener iListener : iListenerList) {
            iListener.notifyEvent(action, o);
        }
    }
}
