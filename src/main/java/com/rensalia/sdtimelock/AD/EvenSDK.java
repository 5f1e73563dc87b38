/*
 * Turns system broadcasts into simple callbacks: screen on, screen off and user-present become
 * ScreenType values, and connectivity changes become NetworkType values plus the Wi-Fi SSID. One
 * shared instance stores each receiver together with the context it was registered on. Keeping
 * that context lets onDestory later unregister each receiver from the same context. Callers
 * register through setOnScreenListener and setOnNetWorkListener, then call onDestory when they are
 * done.
 */
package com.rensalia.sdtimelock.AD;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;

public class EvenSDK {
    /**
     * Created eagerly; every caller shares the receivers and contexts held in the fields below.
     */
    private static final EvenSDK ourInstance = new EvenSDK();

    public static EvenSDK getInstance() {
        return ourInstance;
    }

    private BroadcastReceiver mScreenBroadcastReceiver;
    private BroadcastReceiver mNewWrokBroadcastReceiver;
    /**
     * Kept so each receiver is unregistered from the same context it was registered on; null until
     * the matching setter has run.
     */
    private Context mContextScreen;
    private Context mContextNetWork;
    /**
     * Each call replaces the stored receiver and context, so onDestory unregisters only the
     * receiver from the latest call. A null listener is allowed: the receiver still registers but
     * reports nothing.
     */
    public void setOnScreenListener(Context context, onScreenEventListener onScreenEventListener) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mContextScreen = context;
        mScreenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the three actions added to the filter are delivered here, so no default
                // branch is needed.
                switch (intent.getAction()) {
                    case Intent.ACTION_SCREEN_OFF://熄灭屏幕事件
                        if (onScreenEventListener != null) {
                            onScreenEventListener.onResult(ScreenType.SCREEN_OFF);
                        }
                        break;
                    case Intent.ACTION_SCREEN_ON://点亮屏幕事件
                        if (onScreenEventListener != null) {
                            onScreenEventListener.onResult(ScreenType.SCREEN_ON);
                        }
                        break;
                    case Intent.ACTION_USER_PRESENT://解锁屏幕事件
                        if (onScreenEventListener != null) {
                            onScreenEventListener.onResult(ScreenType.UNLOCKED);
                        }
                        break;
                }
            }
        };
        mContextScreen.registerReceiver(mScreenBroadcastReceiver, intentFilter);
    }

    public void setOnNetWorkListener(Context context, onNetWorkEventListener onNetWorkEventListener) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContextNetWork = context;
        mNewWrokBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the current state of both mobile and Wi-Fi on each broadcast rather than
                // using the intent's extras; a missing NetworkInfo counts as not connected.
                ConnectivityManager cm= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Disconnect is reported only when neither link is up. When both are connected,
                // the listener gets two calls: first NETWORK_WIFI with the SSID, then NETWORK_DATA
                // with an empty string.
                if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())) {
                    if (onNetWorkEventListener != null) {
                        onNetWorkEventListener.onResult(NetworkType.NETWORK_DISCONNECT, "");
                    }
                } else {
                    if (wifi != null && wifi.isConnected()) {
                        if (onNetWorkEventListener != null) {
                            WifiManager wifiManager = (WifiManager) mContextNetWork.getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            // Strips the surrounding quotes that getSSID returns, so a reported
                            // "Home" becomes Home.
                            String ssid = wifiInfo.getSSID().replace("\"", "").trim();
                            onNetWorkEventListener.onResult(NetworkType.NETWORK_WIFI, ssid);
                        }
                    }
                    if (gprs != null && gprs.isConnected()) {
                        if (onNetWorkEventListener != null) {
                            onNetWorkEventListener.onResult(NetworkType.NETWORK_DATA, "");
                        }
                    }
                }
            }
        };
        mContextNetWork.registerReceiver(mNewWrokBroadcastReceiver, intentFilter);
    }
    public void onDestory() {
        // One try covers all three steps, so an exception in one skips the steps after it; the
        // catch only prints the trace.
        try {
            EventBus.getDefault().unregister(this);
            if (mContextScreen != null) {
                mContextScreen.unregisterReceiver(mScreenBroadcastReceiver);
            }
            if (mContextNetWork != null) {
                mContextNetWork.unregisterReceiver(mNewWrokBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface onScreenEventListener {
        void onResult(ScreenType screenType);
    }
    /**
     * wifiName holds the SSID only for NETWORK_WIFI; the other two types pass an empty string.
     */
    public interface onNetWorkEventListener {
        void onResult(NetworkType networkType, String wifiName);
    }

    public enum ScreenType {
        SCREEN_ON, SCREEN_OFF, UNLOCKED
    }
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_DATA, NETWORK_DISCONNECT
    }
}
