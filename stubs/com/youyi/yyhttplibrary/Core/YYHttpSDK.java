// Stand-in for the maker's HTTP SDK: keeps the setup values; no server exists for this build.
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK INSTANCE = new YYHttpSDK();
    private Context mContext;
    private int mVersion;
    private String mDeviceId;

    public static YYHttpSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context c, int version, String deviceId) {
        mContext = c;
        mVersion = version;
        mDeviceId = deviceId;
    }
}
