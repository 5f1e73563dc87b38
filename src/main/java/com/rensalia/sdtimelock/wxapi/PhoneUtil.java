/*
 * Static helpers that read Settings.Secure, the package manager and Build fields. Only getIMEI
 * takes a Context; the version lookup uses MyApp's context.
 */
package com.rensalia.sdtimelock.wxapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.rensalia.sdtimelock.AD.MyApp;

/**
 * Facts about this device and this app.
 */
public class PhoneUtil {
    /**
     * This device's id (the Android id), used as the user's ID.
     */
    public static String getIMEI(Context context) {
        // From Android 8, the Android id differs per app signing key as well as per device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAPPVersionName() {
        try {
            Context context = MyApp.getContext();
            // versionName comes from the installed manifest. A failed lookup returns an empty
            // string instead of throwing, so callers can join it into text directly.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
