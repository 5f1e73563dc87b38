// Stand-in for the maker's permission SDK: overlay, settings and storage/image permission helpers.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class YYPerUtils {
    private static Context sCtx;

    public static void initContext(Application app) {
        sCtx = app;
    }

    public static boolean hasOp() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (sCtx != null && Settings.canDrawOverlays(sCtx));
    }

    public static void openOp() {
        if (sCtx == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + sCtx.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sCtx.startActivity(i);
    }

    public static void gotoSettingByPackName(Activity a, String pkg) {
        a.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg)));
    }

    // From Android 13 an app that targets it asks for the media permission; older targets keep storage.
    private static boolean media(Activity a) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && a.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
    }

    public static void image(Activity a, String why, OnPerListener l) {
        check(a, why, l, media(a) ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    public static void sd(Activity a, String why, OnPerListener l) {
        check(a, why, l, media(a) ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private static void check(Activity a, String why, OnPerListener l, String[] perms) {
        boolean ok = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : perms) {
                if (a.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) ok = false;
            }
            if (!ok) a.requestPermissions(perms, 1001);
        }
        if (l != null) l.result(ok, ok ? "" : why);
    }
}
