/*
 * Keeps a static handle to the running accessibility service so other classes can ask it for
 * global actions. The handle is set in onCreate and cleared in onDestroy, so it is null whenever
 * the service is not running.
 */
package com.rensalia.sdtimelock.AsSDK;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service; while it runs, ActionAsSDK performs global actions through it.
 */
public class Accessibility extends AccessibilityService {
    /**
     * Package-private, and read only by ActionAsSDK.performAction.
     */
    static Accessibility sService;

    public enum ActionType {
        ActionLockScreen
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sService = this;
    }

    @Override
    public void onDestroy() {
        sService = null;
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
