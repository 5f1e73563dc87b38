/*
 * Builds the ball as an ImageView and hands it to YYFloatViewSDK as a movable float under a fixed
 * tag, starting at x 0, y 300. mBall holds the current view so updateAlpha and updateWidth can
 * restyle it live from seek bars; while no ball is shown they only store the value. show applies
 * the stored values through those same methods, and hide destroys the float by its tag and drops
 * the view.
 */
package com.rensalia.sdtimelock.Util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.AD.PowerAdmin;
import com.rensalia.sdtimelock.R;

/**
 * The floating lock ball: a draggable float that locks through the chosen engine when tapped.
 */
public class FloatButtomUtils {
    private static final String TAG = "FloatButtom";
    private static final FloatButtomUtils ourInstance = new FloatButtomUtils();
    /**
     * Null before show and after hide.
     */
    private ImageView mBall;

    public static FloatButtomUtils getInstance() {
        return ourInstance;
    }

    public void show() {
        Context context = MyApp.getContext();
        mBall = new ImageView(context);
        mBall.setImageResource(R.drawable.lock_float);
        mBall.setScaleType(ImageView.ScaleType.FIT_XY);
        // Zero-size FrameLayout params are set so that updateWidth has layout params to change;
        // the real size is set two lines later.
        mBall.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        // Going through the update methods stores the same values again, unchanged.
        updateAlpha(context, DataUtil.getLockFloatAlpha(context));
        updateWidth(context, DataUtil.getLockFloatWidth(context));
        YYFloatViewSDK.getInstance().getBulider(context)
                .setTag(TAG)
                .setStartX(0)
                .setStartY(300)
                .setFloatType(YYFloatView.FloatType.Move)
                .setView(mBall)
                .setShowDuration(-1)
                .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                    @Override
                    public void onClick(String tag, View view) {
                        // Each tap locks through PowerAdmin with the engine chosen in settings.
                        PowerAdmin.getInstance().lock(MyApp.getContext());
                    }
                })
                .build();
    }

    public void hide() {
        YYFloatViewSDK.getInstance().destroy(TAG);
        mBall = null;
    }

    /**
     * Stores the seek bar progress (0-100) and applies it as the ball's opacity.
     */
    public void updateAlpha(Context context, int progress) {
        DataUtil.setLockFloatAlpha(context, progress);
        // Progress 100 gives full opacity and 0 makes the ball fully transparent.
        if (mBall != null) mBall.setAlpha(progress / 100f);
    }

    /**
     * Stores the seek bar progress (0-100) and applies it as the ball's size, 20dp to 120dp.
     */
    public void updateWidth(Context context, int progress) {
        DataUtil.setLockFloatWidth(context, progress);
        if (mBall != null) {
            // The size is (20 + progress) dp in pixels. For example, progress 30 on a density-2
            // screen gives (20 + 30) * 2 = 100 px, used for both width and height.
            int size = (int) ((20 + progress) * context.getResources().getDisplayMetrics().density);
            mBall.getLayoutParams().width = size;
            mBall.getLayoutParams().height = size;
            mBall.requestLayout();
        }
    }
}
