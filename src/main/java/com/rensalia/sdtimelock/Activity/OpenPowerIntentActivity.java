/*
 * Has no screen of its own: on creation it passes itself to PowerAdmin.openPower and finishes at
 * once.
 */
package com.rensalia.sdtimelock.Activity;

import android.os.Bundle;

import com.rensalia.sdtimelock.AD.PowerAdmin;

public class OpenPowerIntentActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerAdmin.getInstance().openPower(this);
        finish();
    }
}
