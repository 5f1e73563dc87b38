// Stand-in for the Login screen of the account and billing service (not rebuilt): says it is not available.
package com.rensalia.sdtimelock.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(UnavailableView.make(this, "本版本不提供登录服务。"));
    }
}
