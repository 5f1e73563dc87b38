/*
 * Checks whether this app's accessibility service is in the system's enabled list, and forwards
 * lock requests to the running instance through Accessibility.sService. openAs sends the user to
 * the settings screen through ActionNormalSDK. The check and the action are separate, so a service
 * that is enabled but has not yet been created makes performAction do nothing.
 */
package com.rensalia.sdtimelock.AsSDK;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

/**
 * Tells whether the app's accessibility service is enabled and asks the running service to act.
 */
public class ActionAsSDK {
    private static final ActionAsSDK ourInstance = new ActionAsSDK();
    private Context mContext;

    public static ActionAsSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void openAs(Context context) {
        ActionNormalSDK.getInstance().gotoAsSetting(context);
    }

    public boolean checkAs(Context context) {
        // The setting is a colon-separated list of flattened component names, such as
        // "pkg/.Svc:other/other.Svc". Each entry is unflattened before it is compared, so the
        // short and the full class forms both match this app's component.
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName service = new ComponentName(context, Accessibility.class);
        // Null when no service has been enabled on the device.
        if (enabled == null) return false;
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) return true;
        }
        return false;
    }

    public void performAction(Accessibility.ActionType actionType) {
        Accessibility service = Accessibility.sService;
        // ActionLockScreen is the only action. A null service means it is not running, and the
        // request is dropped silently.
        if (service != null && actionType == Accessibility.ActionType.ActionLockScreen) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
        }
    }
}
