// Stand-in for the account service client (not rebuilt): there is no account server in this build.
package com.rensalia.sdtimelock.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.rensalia.sdtimelock.AD.OnBasicListener;

public class HttpUtilXYPro {
    private static final HttpUtilXYPro INSTANCE = new HttpUtilXYPro();

    public interface OnOffLine {
        void result(boolean offLine);
    }

    public static HttpUtilXYPro getInstance() {
        return INSTANCE;
    }

    public void findUserBean(final OnBasicListener l, OnOffLine off) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (l != null) l.result(false, "no server");
            }
        });
    }
}
