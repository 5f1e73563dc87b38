// Stand-in for the maker's drawing SDK: a full-screen dialog the user draws on with a finger.
package com.youyi.drawsdklibrary.SDK;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class DrawViewSDK {
    private static final DrawViewSDK INSTANCE = new DrawViewSDK();

    public interface OnBitmapListener {
        void result(boolean ok, Bitmap bitmap);
    }

    public static DrawViewSDK getInstance() {
        return INSTANCE;
    }

    public void startDraw(Activity a, final OnBitmapListener l) {
        final Dialog d = new Dialog(a, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        final Pad pad = new Pad(a);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(pad, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(a);
        box.addView(bar);
        final Button ok = new Button(a), no = new Button(a);
        ok.setText("完成");
        no.setText("取消");
        bar.addView(no, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
        View.OnClickListener c = new View.OnClickListener() {
            public void onClick(View v) {
                d.dismiss();
                if (l != null) l.result(v == ok, v == ok ? pad.mBitmap : null);
            }
        };
        ok.setOnClickListener(c);
        no.setOnClickListener(c);
        d.setContentView(box);
        d.show();
    }

    private static class Pad extends View {
        Bitmap mBitmap;
        private Canvas mCanvas;
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Pad(Context c) {
            super(c);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(8 * c.getResources().getDisplayMetrics().density);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(Color.BLACK);
        }

        @Override
        protected void onSizeChanged(int w, int h, int ow, int oh) {
            if (w <= 0 || h <= 0) return;
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmap.eraseColor(Color.WHITE);
            mCanvas = new Canvas(mBitmap);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mPath.reset();
                mPath.moveTo(e.getX(), e.getY());
            } else {
                mPath.lineTo(e.getX(), e.getY());
                if (mCanvas != null) mCanvas.drawPath(mPath, mPaint);
                invalidate();
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas c) {
            if (mBitmap != null) c.drawBitmap(mBitmap, 0, 0, null);
        }
    }
}
