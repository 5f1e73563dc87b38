package com.rensalia.sdtimelock.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class DataUtil {
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    /**
     * The lock engine: 0 black overlay, 1 device admin, any other accessibility service.
     */
    public static int getLockType(Context context) {
        return getSp(context).getInt("lockType", 0);
    }

    public static void setLockType(Context context, int type) {
        getSp(context).edit().putInt("lockType", type).apply();
    }

    public static boolean getLockVibrary(Context context) {
        return getSp(context).getBoolean("lockVibrary", false);
    }

    public static void setLockVibrary(Context context, boolean vibrary) {
        getSp(context).edit().putBoolean("lockVibrary", vibrary).apply();
    }

    /**
     * True until the user agrees to the agreement on the splash.
     */
    public static boolean getFisrtTip(Context context) {
        return getSp(context).getBoolean("fisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean first) {
        getSp(context).edit().putBoolean("fisrtTip", first).apply();
    }

    public static boolean getFloatLock(Context context) {
        return getSp(context).getBoolean("floatLock", false);
    }

    public static void setFloatLock(Context context, boolean floatLock) {
        getSp(context).edit().putBoolean("floatLock", floatLock).apply();
    }

    /**
     * Seek bar progress (0-100) of the floating lock ball's opacity.
     */
    public static int getLockFloatAlpha(Context context) {
        return getSp(context).getInt("lockFloatAlpha", 100);
    }

    public static void setLockFloatAlpha(Context context, int alpha) {
        getSp(context).edit().putInt("lockFloatAlpha", alpha).apply();
    }

    /**
     * Seek bar progress (0-100) of the floating lock ball's size.
     */
    public static int getLockFloatWidth(Context context) {
        return getSp(context).getInt("lockFloatWidth", 30);
    }

    public static void setLockFloatWidth(Context context, int width) {
        getSp(context).edit().putInt("lockFloatWidth", width).apply();
    }
}
