/*
 * Contract for a screen that can show a text message.
 */
package com.evvotec.yunprint.base;

public interface IBaseView {
    void showMessage(String message);
}
