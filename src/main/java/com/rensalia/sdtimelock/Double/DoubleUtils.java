/*
 * Keeps the live wallpaper's state in the "DoubleUtils" preferences: a tip flag and the path of
 * the saved image that DoubleService reads back. The flow is shwoTip to ask the user, then open to
 * save the image and launch the chooser. After that, isRunning with the app's package tells
 * whether the user applied it, and stop clears it. open stores the path before the chooser
 * appears, so the service finds the image as soon as it is chosen.
 */
package com.rensalia.sdtimelock.Double;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.Util.LayoutDialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The keep-alive live wallpaper: DoubleService shows a saved copy of the user's wallpaper, so the
 * app keeps a running service while the home screen looks as before.
 */
public class DoubleUtils {
    private static final DoubleUtils ourInstance = new DoubleUtils();

    /**
     * Gets the tip dialog's answer: true for the right-hand button, false for the left.
     */
    public interface OnResultClickListener {
        void result(boolean ok);
    }

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("DoubleUtils", Context.MODE_PRIVATE);
    }

    public static boolean getShowTip(Context context) {
        // False when nothing has been stored yet.
        return getSp(context).getBoolean("showTip", false);
    }

    public static void setShowTip(Context context, boolean showTip) {
        getSp(context).edit().putBoolean("showTip", showTip).apply();
    }

    public static String getSaveBitmap(Context context) {
        // An empty string until open has saved an image once, which leaves DoubleService drawing
        // black.
        return getSp(context).getString("saveBitmap", "");
    }

    public static void setSaveBitmap(Context context, String path) {
        getSp(context).edit().putString("saveBitmap", path).apply();
    }

    public static void shwoTip(Activity activity, final OnResultClickListener listener) {
        // The dialog shows its title and can be dismissed with back, but not by touching outside.
        // The button choice is passed on unchanged, and listener is called without a null check.
        LayoutDialogUtil.showSureDialog(activity, true, "温馨提示", "开启后，本软件会把您当前的壁纸设置为动态壁纸，画面不变，用于保持锁屏功能在后台运行。", true, false, "取消", "开启", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean ok) {
                listener.result(ok);
            }
        });
    }

    /**
     * Saves the current wallpaper as an image file, then opens the live wallpaper chooser with
     * DoubleService preset.
     */
    public void open(Activity activity) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
            Drawable drawable = wallpaperManager.getDrawable();
            // getDrawable can return null when there is no current wallpaper image; the system's
            // built-in wallpaper is used instead.
            if (drawable == null) drawable = wallpaperManager.getBuiltInDrawable();
            // A drawable with no intrinsic size reports -1, which is clamped to 1 so createBitmap
            // gets a valid size. A 1080x1920 wallpaper gives a 1080x1920 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            // The file name is always the same, so each save overwrites the previous image.
            File file = new File(activity.getFilesDir(), "wallpaper.png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The path is stored only after the file has been written and closed. A failure
            // earlier leaves the previously stored path in place.
            setSaveBitmap(activity, file.getAbsolutePath());
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, DoubleService.class));
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure while reading, saving or launching is only printed; the caller gets no
            // result.
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            // clear() resets the wallpaper to the system default, which stops any live wallpaper.
            WallpaperManager.getInstance(MyApp.getContext()).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the current wallpaper is a live wallpaper of the package.
     */
    public boolean isRunning(Context context, String pkg) {
        try {
            WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
            // getWallpaperInfo is null for a static image wallpaper. Otherwise the package that
            // owns the live wallpaper is compared with pkg.
            return wallpaperInfo != null && wallpaperInfo.getPackageName().equals(pkg);
        } catch (Exception e) {
            // Any error counts as not running.
            e.printStackTrace();
        }
        return false;
    }
}
