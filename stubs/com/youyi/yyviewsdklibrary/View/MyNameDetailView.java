// Stand-in for the maker's view SDK: a settings row with name (android:text), detail (android:hint)
// and a switch shown when android:checkable="true".
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean checked);
    }

    private final TextView mDetail;
    private final Switch mSwitch;

    public MyNameDetailView(Context c) {
        this(c, null);
    }

    public MyNameDetailView(Context c, AttributeSet attrs) {
        super(c, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int p = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
        TextView name = new TextView(c);
        name.setText(str(TitleBarView.attr(c, attrs, "text")));
        name.setTextColor(Color.BLACK);
        name.setTextSize(15);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(c);
        mDetail.setText(str(TitleBarView.attr(c, attrs, "hint")));
        mDetail.setTextColor(Color.GRAY);
        mDetail.setTextSize(13);
        addView(mDetail);
        mSwitch = new Switch(c);
        boolean checkable = attrs != null
                && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checkable", false);
        mSwitch.setVisibility(checkable ? VISIBLE : GONE);
        addView(mSwitch);
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    public void setOnItemClickListener(final onItemClickListener l) {
        super.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (l != null) l.onItemClick(MyNameDetailView.this);
            }
        });
        // A click listener only fires on the user's toggle, so setChecked stays silent.
        mSwitch.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (l != null) l.onChecked(mSwitch.isChecked());
            }
        });
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void setDetail(String detail) {
        mDetail.setText(str(detail));
    }
}
