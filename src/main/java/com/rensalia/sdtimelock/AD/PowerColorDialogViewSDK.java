/*
 * Covers the whole screen with opaque black overlay windows that let touches and key input pass
 * through, and removes them again on hide. showView first calls hide, then adds one cover, or
 * three on Android 12 and later. The window manager and the list of added views are kept in fields
 * so that hide can remove exactly those views. hide then drops both fields, so each show starts
 * fresh.
 */
package com.rensalia.sdtimelock.AD;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用黑色悬浮层覆盖整个屏幕，移除后恢复显示
 */
public class PowerColorDialogViewSDK {
    private static final PowerColorDialogViewSDK ourInstance = new PowerColorDialogViewSDK();
    /**
     * Context last used to add covers; set in showCovers.
     */
    private Context mContext;
    /**
     * Set by showCovers and cleared by hide; hide does nothing while it is null.
     */
    private WindowManager windowManager;
    /**
     * Views currently added as covers; hide sets it to null, so showView recreates it before
     * showCovers runs.
     */
    private List<FrameLayout> coverLayoutList = new ArrayList<>();
    public static PowerColorDialogViewSDK getInstance() {
        return ourInstance;
    }

    private PowerColorDialogViewSDK() {
    }

    public void showView(final Context context) {
        // Removing any earlier covers first keeps repeated calls from stacking extra windows.
        hide();
        coverLayoutList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showCovers(context, 3);
        } else {
            showCovers(context, 1);
        }
    }

    /**
     * Needs coverLayoutList to be non-null, which showView makes sure of; each view is listed
     * before it is added, so hide can remove every cover added before a failure.
     */
    public void showCovers(final Context context, int layouts) {
        try {
            mContext=context;
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams myParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O and later need TYPE_APPLICATION_OVERLAY for app overlay windows; older
                // versions use TYPE_SYSTEM_OVERLAY.
                myParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                myParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            // NOT_FOCUSABLE and NOT_TOUCHABLE let input reach the windows underneath, and
            // LAYOUT_NO_LIMITS lets the cover extend past the screen decor.
            myParams.flags =   WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            myParams.format = PixelFormat.TRANSLUCENT;
            myParams.gravity = Gravity.START | Gravity.TOP;
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Below API 17 the Point stays at 0,0, so the covers are added with zero width and
                // height.
                windowManager.getDefaultDisplay().getRealSize(size);
            }
            myParams.width = size.x;
            myParams.height = size.y;
            for(int i=0;i<layouts;i++) {
                final FrameLayout mRootView = new FrameLayout(mContext);
                coverLayoutList.add(mRootView);
                mRootView.setAlpha(1.0f);
                mRootView.setBackgroundColor(Color.BLACK);

                windowManager.addView(mRootView, myParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        if (windowManager != null) {
            try {
                if (coverLayoutList != null && coverLayoutList.size()>0) {
                    for (FrameLayout layout : coverLayoutList) {
                        try {
                            // Each removal has its own try, so one view that fails to detach does
                            // not stop the rest from being removed.
                            windowManager.removeViewImmediate(layout);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (coverLayoutList != null) {
                    coverLayoutList.clear();
                }
                // Clearing both fields makes a second hide a no-op.
                windowManager = null;
                coverLayoutList = null;
            }
        }
    }
}
