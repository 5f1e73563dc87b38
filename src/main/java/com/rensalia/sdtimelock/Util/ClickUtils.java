package com.rensalia.sdtimelock.Util;

import android.content.Context;
import android.os.Vibrator;

public class ClickUtils {
    /**
     * A short vibration, given before a lock when the vibrate setting is on.
     */
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }
}
