/*
 * Builds the app's confirm dialogs and custom-layout dialogs. Both paths pass through setOverlay
 * before show, so the same helpers work from an Activity and from the application context. From a
 * non-Activity context, show needs the app to hold the overlay permission.
 */
package com.rensalia.sdtimelock.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * The app's dialogs. A Context that is not an Activity (MyApp) gets its dialog as an overlay window.
 */
public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean ok);
    }

    /**
     * The left button answers false, the right one true.
     */
    public static void showSureDialog(Context context, boolean showTitle, String title, String content, boolean cancelable, boolean touchOutside, String leftText, String rightText, final OnResultClickListener listener) {
        // cancelable controls the back key and touchOutside controls touches outside. Cancelling
        // either way calls no listener method.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setMessage(content)
                .setCancelable(cancelable)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false);
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        // When showTitle is false, the title argument is ignored.
        if (showTitle) builder.setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(touchOutside);
        // The window type must be set before show, so the overlay setup sits between create and
        // show.
        setOverlay(context, dialog);
        dialog.show();
    }

    /**
     * Shows a dialog of the given layout, without title, and returns it.
     */
    public static Dialog createDailog(Context context, int layout) {
        // The caller gets the dialog already shown, and finds its views and dismisses it.
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        setOverlay(context, dialog);
        dialog.show();
        return dialog;
    }

    static void setOverlay(Context context, Dialog dialog) {
        if (!(context instanceof Activity)) {
            // From Android 8 (O), apps may only use TYPE_APPLICATION_OVERLAY for overlay windows,
            // so older versions fall back to TYPE_PHONE.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
    }
}
