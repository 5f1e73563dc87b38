package com.rensalia.sdtimelock.AsSDK;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's accessibility settings, where the user enables the app's service.
 */
public class ActionNormalSDK {
    private static final ActionNormalSDK ourInstance = new ActionNormalSDK();

    public static ActionNormalSDK getInstance() {
        return ourInstance;
    }

    public void gotoAsSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
