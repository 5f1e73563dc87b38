// Stand-in for the maker's view SDK: time picker, popup list, signature check and info-list dialogs.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();
    private Context mContext;

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        mContext = app;
    }

    public Context getContext() {
        return mContext;
    }

    public void choseTime(Activity a, String title, boolean b1, boolean b2, int h, int m, int s, final OnTimeBack back) {
        LinearLayout row = new LinearLayout(a);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final NumberPicker ph = picker(a, row, 23, h), pm = picker(a, row, 59, m), ps = picker(a, row, 59, s);
        new AlertDialog.Builder(a).setTitle(title).setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        if (back != null) back.result(ph.getValue(), pm.getValue(), ps.getValue());
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    private static NumberPicker picker(Context c, LinearLayout row, int max, int v) {
        NumberPicker p = new NumberPicker(c);
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setValue(v);
        row.addView(p);
        return p;
    }

    public void showPopup(Activity a, final String[] items, int[] icons, View anchor, final OnSelectListener l) {
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        final PopupWindow pw = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int pad = (int) (12 * a.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            TextView t = new TextView(a);
            t.setText(items[i]);
            t.setTextColor(Color.BLACK);
            t.setTextSize(16);
            t.setPadding(pad * 2, pad, pad * 2, pad);
            if (icons != null && i < icons.length) {
                t.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
                t.setCompoundDrawablePadding(pad);
            }
            final int pos = i;
            t.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pw.dismiss();
                    if (l != null) l.onSelect(pos, items[pos]);
                }
            });
            box.addView(t);
        }
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pw.showAsDropDown(anchor);
    }

    // No signing key ships with this build, so the check never passes.
    public boolean isRightSign(SignEnum sign) {
        return false;
    }

    public void jumpShareList(Activity a) {
        info(a, "个人信息共享清单", "本版本不与任何第三方共享您的个人信息。");
    }

    public void jumpShareSDK(Activity a) {
        info(a, "第三方SDK清单", "本版本未集成任何第三方SDK。");
    }

    private static void info(Activity a, String title, String msg) {
        new AlertDialog.Builder(a).setTitle(title).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }
}
