/*
 * Keeps each float's position and visibility in the "FloatSDK" preferences, under keys made of the
 * enum name plus a suffix, such as "FlotTime" + xy or "FlotTimeshow". setShowBall writes the flag
 * first, then shows the float through MyApp or destroys it by its tag.
 */
package com.rensalia.sdtimelock.Float;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.rensalia.sdtimelock.AD.MyApp;

/**
 * Stored place and show flag of each float; setting the flag shows or removes the float.
 */
public class FloatSDK {
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("FloatSDK", Context.MODE_PRIVATE);
    }

    public static int getlocation(Context context, String xy, DataEnum dataEnum) {
        // Returns 200 when no position has been stored for that key.
        return getSp(context).getInt(dataEnum + xy, 200);
    }

    public static void setlocation(Context context, int value, String xy, DataEnum dataEnum) {
        getSp(context).edit().putInt(dataEnum + xy, value).apply();
    }

    public static boolean getShowBall(Context context, DataEnum dataEnum) {
        return getSp(context).getBoolean(dataEnum + "show", false);
    }

    public static void setShowBall(Context context, DataEnum dataEnum, boolean show) {
        getSp(context).edit().putBoolean(dataEnum + "show", show).apply();
        if (show) {
            MyApp.getInstance().showFloatView(dataEnum);
        } else {
            // The float is found by the enum's name, the same tag it was shown under.
            YYFloatViewSDK.getInstance().destroy(dataEnum.toString());
        }
    }
}
