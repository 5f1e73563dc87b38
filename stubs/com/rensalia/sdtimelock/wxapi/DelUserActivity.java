// Stand-in for the DelUser screen of the account and billing service (not rebuilt): says it is not available.
package com.rensalia.sdtimelock.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class DelUserActivity extends Activity {
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(UnavailableView.make(this, "本版本不提供账号注销服务。"));
    }
}
