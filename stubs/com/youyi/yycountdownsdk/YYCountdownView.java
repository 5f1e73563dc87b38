// Stand-in for the maker's countdown view: a TextView showing the time left ("mm:ss" or "HH:mm:ss")
// and counting down once a second on the main thread.
package com.youyi.yycountdownsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class YYCountdownView extends TextView {
    public interface OnCountdownListener {
        void onStart();

        void onTick(String time, long currTime);

        void onStop();

        void onFinish();

        void onReset();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnCountdownListener mListener;
    private long mTotal, mRemain, mNext;
    private boolean mRunning;
    private final Runnable mTick = new Runnable() {
        public void run() {
            mRemain = Math.max(0, mRemain - 1000);
            show();
            if (mRemain == 0) {
                mRunning = false;
                if (mListener != null) mListener.onFinish();
                return;
            }
            if (mListener != null) mListener.onTick(getText().toString(), mRemain);
            mNext += 1000;
            mHandler.postAtTime(this, mNext);
        }
    };

    public YYCountdownView(Context c) {
        super(c);
    }

    public YYCountdownView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public void setCountdownTime(int ms) {
        mTotal = Math.max(0, ms);
        mRemain = mTotal;
        show();
    }

    public void startCountdown() {
        if (mRunning) return;
        if (mRemain <= 0) mRemain = mTotal;
        mRunning = true;
        show();
        mNext = SystemClock.uptimeMillis() + 1000;
        mHandler.postAtTime(mTick, mNext);
        if (mListener != null) mListener.onStart();
    }

    public void stopCountdown() {
        if (!mRunning) return;
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        if (mListener != null) mListener.onStop();
    }

    public void setOnCountdownListener(OnCountdownListener l) {
        mListener = l;
    }

    // A countdown whose window was removed must not go on and fire onFinish.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void show() {
        long s = (mRemain + 999) / 1000;
        setText(s >= 3600 ? String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
    }
}
