/*
 * A screen built in code: one centered TextView shows the app label from the package manager and,
 * on a second line, the version name from PhoneUtil. If the version can't be read, that line ends
 * after the version label.
 */
package com.rensalia.sdtimelock.wxapi;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.rensalia.sdtimelock.Activity.BaseActivity;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        textView.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\n版本 " + PhoneUtil.getAPPVersionName());
        setContentView(textView);
    }
}
