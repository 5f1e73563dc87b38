package com.rensalia.sdtimelock.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.rensalia.sdtimelock.AD.MyApp;

/**
 * Base of every screen but the splash: each one is tracked by MyApp until destroyed, so that MyApp.exit finishes it.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}
