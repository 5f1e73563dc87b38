package com.rensalia.sdtimelock.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.AD.PowerAdmin;

/**
 * Target of the desktop shortcut: locks through the chosen engine and closes at once. The process
 * may have been started by the shortcut, so the app's setup runs first.
 */
public class IntentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("executeAuto".equals(getIntent().getStringExtra("flag"))) {
            MyApp.getInstance().startInit();
            PowerAdmin.getInstance().lock(MyApp.getContext());
        }
        finish();
    }
}
