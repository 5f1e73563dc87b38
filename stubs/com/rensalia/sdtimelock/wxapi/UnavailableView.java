// Stand-in helper for the account and billing screens: a message and a 返回 button that finishes.
package com.rensalia.sdtimelock.wxapi;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class UnavailableView {
    static View make(final Activity a, String msg) {
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView t = new TextView(a);
        t.setText(msg);
        t.setTextSize(16);
        t.setGravity(Gravity.CENTER);
        box.addView(t);
        Button back = new Button(a);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                a.finish();
            }
        });
        box.addView(back);
        return box;
    }
}
