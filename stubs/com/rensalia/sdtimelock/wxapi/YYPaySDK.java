// Stand-in for the account and billing service (not rebuilt): state kept in SharedPreferences
// "YYPaySDK"; nothing in the app sets a paid or logged-in state.
package com.rensalia.sdtimelock.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rensalia.sdtimelock.Util.LayoutDialogUtil;

public class YYPaySDK {
    private static final YYPaySDK INSTANCE = new YYPaySDK();
    private Context mContext;

    public static YYPaySDK getInstance() {
        return INSTANCE;
    }

    public void init(Context c) {
        mContext = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE);
    }

    public boolean checkLogin(Activity a) {
        if (!TextUtils.isEmpty(getSessionID(a))) return false;
        a.startActivity(new Intent(a, LoginActivity.class));
        return true;
    }

    public void loginOut() {
        if (mContext != null) setState(mContext, "", false, "", false, "", "");
    }

    // Only tests call this: the app itself never stores a logged-in or paid state.
    public static void setState(Context c, String sessionId, boolean vip, String offTime, boolean byWx, String nickName, String img) {
        sp(c).edit().putString("sessionId", sessionId).putBoolean("vip", vip).putString("offTime", offTime)
                .putBoolean("byWx", byWx).putString("nickName", nickName).putString("img", img).apply();
    }

    public static boolean getVip(Context c) {
        return sp(c).getBoolean("vip", false);
    }

    public static String getSessionID(Context c) {
        return sp(c).getString("sessionId", "");
    }

    public static boolean getLoginByWx(Context c) {
        return sp(c).getBoolean("byWx", false);
    }

    public static String getWxNickName(Context c) {
        return sp(c).getString("nickName", "");
    }

    public static String getWxImg(Context c) {
        return sp(c).getString("img", "");
    }

    public static String getOffTime(Context c) {
        return sp(c).getString("offTime", "");
    }

    public static void checkVIP(final Activity a, String msg) {
        LayoutDialogUtil.showSureDialog(a, true, "温馨提示", msg, true, true, "取消", "开通会员",
                new LayoutDialogUtil.OnResultClickListener() {
                    public void result(boolean ok) {
                        if (ok) a.startActivity(new Intent(a, PayVIPActivity.class));
                    }
                });
    }
}
