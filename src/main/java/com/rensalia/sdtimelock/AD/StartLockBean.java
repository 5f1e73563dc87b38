package com.rensalia.sdtimelock.AD;

/**
 * EventBus event posted when the floating countdown ends; MyApp locks on it.
 */
public class StartLockBean {
    private boolean lock;

    public StartLockBean(boolean lock) {
        this.lock = lock;
    }
}
