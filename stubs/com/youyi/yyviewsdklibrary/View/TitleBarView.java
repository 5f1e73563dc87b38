// Stand-in for the maker's view SDK: a title bar with back button, title (android:text) and menu (android:hint).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    public interface onItemClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }

    private final TextView mBack, mTitle, mMenu;

    public TitleBarView(Context c) {
        this(c, null);
    }

    public TitleBarView(Context c, AttributeSet attrs) {
        super(c, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF3F7CF6);
        setMinimumHeight(dp(48));
        mBack = text(c, "‹", 26, 0);
        mTitle = text(c, attr(c, attrs, "text"), 18, 1);
        mMenu = text(c, attr(c, attrs, "hint"), 15, 0);
        mTitle.setGravity(Gravity.CENTER);
        if (mMenu.getText().length() == 0) mMenu.setVisibility(GONE);
    }

    private TextView text(Context c, String s, int sp, int weight) {
        TextView t = new TextView(c);
        t.setText(s == null ? "" : s);
        t.setTextColor(Color.WHITE);
        t.setTextSize(sp);
        t.setSingleLine(true);
        t.setPadding(dp(14), 0, dp(14), 0);
        t.setGravity(Gravity.CENTER_VERTICAL);
        addView(t, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, dp(48), weight));
        return t;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    static String attr(Context c, AttributeSet a, String name) {
        if (a == null) return null;
        String ns = "http://schemas.android.com/apk/res/android";
        String v = a.getAttributeValue(ns, name);
        if (v != null && v.startsWith("@")) {
            int id = a.getAttributeResourceValue(ns, name, 0);
            v = id != 0 ? c.getString(id) : null;
        }
        return v;
    }

    public void setOnItemClickListener(final onItemClickListener l) {
        mBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (l != null) l.onBackClick(v);
            }
        });
        mMenu.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (l != null) l.onMenuClick(v);
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (l != null) l.onTitleClick(v);
            }
        });
    }
}
