/*
 * Callback that reports a boolean result together with a string code.
 */
package com.rensalia.sdtimelock.AD;

public interface OnBasicListener {
    void result(boolean isResult, String code);
}
