// Stand-in for the maker's float-view library: builds, tracks by tag and removes overlay windows.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {
    private static final YYFloatViewSDK INSTANCE = new YYFloatViewSDK();
    private final Map<String, YYFloatView> mViews = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static YYFloatViewSDK getInstance() {
        return INSTANCE;
    }

    public void destroy(String tag) {
        YYFloatView v = mViews.remove(tag);
        if (v != null) v.remove();
    }

    public Builder getBulider(Context c) {
        return new Builder(c);
    }

    public class Builder {
        private final Context mContext;
        private String mTag = "";
        private int mX, mY;
        private YYFloatView.FloatType mType = YYFloatView.FloatType.Move;
        private View mView;
        private long mDuration = -1;
        private YYFloatView.OnMoveListener mMove;
        private YYFloatView.OnViewClickListener mClick;

        Builder(Context c) {
            mContext = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int x) {
            mX = x;
            return this;
        }

        public Builder setStartY(int y) {
            mY = y;
            return this;
        }

        public Builder setFloatType(YYFloatView.FloatType type) {
            mType = type;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setShowDuration(long ms) {
            mDuration = ms;
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener l) {
            mMove = l;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener l) {
            mClick = l;
            return this;
        }

        @SuppressWarnings("deprecation")
        public YYFloatView build() {
            destroy(mTag);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            p.gravity = Gravity.START | Gravity.TOP;
            p.x = mX;
            p.y = mY;
            final String tag = mTag;
            final YYFloatView fv = new YYFloatView(mContext, wm, p, tag, mView, mType, mMove, mClick);
            wm.addView(fv, p);
            mViews.put(tag, fv);
            if (mDuration >= 0) {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (mViews.get(tag) == fv) destroy(tag);
                    }
                }, mDuration);
            }
            return fv;
        }
    }
}
