/*
 * Creates home-screen shortcuts that open IntentActivity with the extras flag="executeAuto" and
 * autoID set to the given id, so each shortcut launches one stored item. Each public addShortcut
 * overload picks by API level: from Android O on, it requests a pinned shortcut through
 * ShortcutManager; before O, it sends the launcher's legacy INSTALL_SHORTCUT broadcast. One
 * overload takes a caller-supplied bitmap icon scaled to 128x128, and the other uses the app's
 * R.drawable.icon resource. Errors are printed, not thrown, except that the pinned-shortcut paths
 * have no try around the request itself.
 */
package com.rensalia.sdtimelock.AD;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.rensalia.sdtimelock.Activity.IntentActivity;
import com.rensalia.sdtimelock.R;

import java.util.Arrays;

public class ShortCutUtils {
    /**
     * The bitmap is used as the icon, so it must be non-null on both paths; it is scaled to
     * 128x128 either way.
     */
    public static void addShortcut(Activity activity, String name, String id, Bitmap iconBitmap) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addShortCutBitmap(activity,name,id,iconBitmap);
        } else {
                try {
                    // Legacy path: the launcher receives the name, icon and launch intent as
                    // extras on this broadcast.
                    Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    shortcut.putExtra("duplicate", false); // 不允许重复创建

                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);// 快捷方式的名称

                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createScaledBitmap(iconBitmap, 128, 128, true));

                    Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
                    // The flag and autoID extras are the same on every path, so IntentActivity
                    // gets the same input however the shortcut was made.
                    shortcutIntent.putExtra("flag", "executeAuto");
                    shortcutIntent.putExtra("autoID", id);

                    shortcutIntent.setClass(activity,IntentActivity.class);
                    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    activity.sendBroadcast(shortcut);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Same as the bitmap overload, except the icon comes from the app resource R.drawable.icon
     * instead of a passed bitmap.
     */
    public static void addShortcut(Activity activity, String name, String id){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addShortCut(activity,name,id);
        } else {
            try {
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                shortcut.putExtra("duplicate", false); // 不允许重复创建

                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);// 快捷方式的名称

                // Passed as a resource reference rather than a bitmap, so the launcher loads the
                // icon itself.
                Intent.ShortcutIconResource ico = Intent.ShortcutIconResource.fromContext(activity,R.drawable.icon);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ico);

                Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
                shortcutIntent.putExtra("flag", "executeAuto");
                shortcutIntent.putExtra("autoID", id);

                shortcutIntent.setClass(activity, IntentActivity.class);
                shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                activity.sendBroadcast(shortcut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成桌面快捷方式
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void addShortCut(Context context, String name, String id) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager.isRequestPinShortcutSupported()) {
             Intent addShortcutIntent = new Intent(context, IntentActivity.class);
            addShortcutIntent.setAction(Intent.ACTION_VIEW);
            addShortcutIntent.putExtra("flag", "executeAuto");
            addShortcutIntent.putExtra("autoID", id);
            // The autoID doubles as the shortcut id, so asking again with the same id refers to
            // the same shortcut.
            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, id)
                    .setIcon(Icon.createWithResource(context, R.drawable.icon))
                    .setShortLabel(name)
                    .setIntent(addShortcutIntent)
                    .build();
            //快捷方式固定成功后回调
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context,IntentActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // The IntentSender of this PendingIntent is what the system fires once the user
            // confirms the pin; request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one
            // PendingIntent.
            shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
            try {
                // If a shortcut with this id already exists, this refreshes its label and icon; a
                // failure here is printed and ignored.
                shortcutManager.updateShortcuts(Arrays.asList(pinShortcutInfo));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 生成桌面快捷方式
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void addShortCutBitmap(Context context, String name, String id, Bitmap bitmap) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent addShortcutIntent = new Intent(context, IntentActivity.class);
            addShortcutIntent.setAction(Intent.ACTION_VIEW);
            addShortcutIntent.putExtra("flag", "executeAuto");
            addShortcutIntent.putExtra("autoID", id);
            // Scaled to a fixed 128x128, with filtering, whatever the size of the source bitmap.
            Bitmap bitmapIco = Bitmap.createScaledBitmap(bitmap, 128, 128, true);
            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, id)
                    .setIcon(Icon.createWithBitmap(bitmapIco))
                    .setShortLabel(name)
                    .setIntent(addShortcutIntent)
                    .build();
            //快捷方式固定成功后回调
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0,  new Intent(context,IntentActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
            try {
                // Updates an existing pinned shortcut with the same id to the new bitmap and
                // label.
                shortcutManager.updateShortcuts(Arrays.asList(pinShortcutInfo));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
