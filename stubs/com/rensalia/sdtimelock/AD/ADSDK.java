// Stand-in for the ad service (not rebuilt): shows no ad; the agreement pages ship in the app's assets.
package com.rensalia.sdtimelock.AD;

import android.app.Activity;
import android.app.Application;

public class ADSDK {
    public static String HOST = "file:///android_asset/web";
    public static int nowCheckVersion = 1;
    public static boolean mIsGDT = false;
    private static final ADSDK INSTANCE = new ADSDK();

    public interface OnADFinishListener {
        void result(boolean mIsOpen);
    }

    public static ADSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
    }

    public void showAD(Activity a, boolean splash, OnADFinishListener l) {
        if (l != null) l.result(false);
    }
}
