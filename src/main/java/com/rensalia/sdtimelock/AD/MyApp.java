/*
 * Application subclass that owns process-wide state: the app context, the screen size, the list of
 * open activities and a draggable countdown float. On create it registers itself with EventBus and
 * hooks screen events and home or recents events, and each of these hides the
 * PowerColorDialogViewSDK dialog. startInit and initAD set up the other SDKs when they are called.
 * When the float's countdown finishes it posts StartLockBean, which onMessageEvent receives on the
 * main thread and turns into a PowerAdmin lock. exit finishes the tracked activities, releases the
 * EvenSDK receivers and ends the process.
 */
package com.rensalia.sdtimelock.AD;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.rensalia.sdtimelock.Bean.TimeBeanSqlUtil;
import com.rensalia.sdtimelock.Float.DataEnum;
import com.rensalia.sdtimelock.Float.FloatSDK;
import com.rensalia.sdtimelock.R;
import com.rensalia.sdtimelock.Util.LogUtil;
import com.rensalia.sdtimelock.wxapi.PhoneUtil;
import com.rensalia.sdtimelock.wxapi.YYPaySDK;
import com.youyi.yycountdownsdk.YYCountdownView;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    /**
     * Default display height and width in pixels, filled by startInit through setWidthAndHeight; 0
     * until then.
     */
    public static int mHeight, mWidth;
    /**
     * Guards the one-time permission and view SDK setup in startInit.
     */
    private boolean mHasSet;
    private static final String TAG = "MyApp";
    /**
     * Filled by addActivity and removeActivity; exit finishes every activity still listed.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private static MyApp instance;
    /**
     * Starting value given to the countdown view each time showFloatView builds the float.
     */
    public static int CountTime = 0;
    private static Context mContext;
    private YYCountdownView mCountdownView;
    /**
     * Pause state of the float's countdown: set to false on each build and flipped by each tap on
     * the float.
     */
    private boolean mIsStop;
    /**
     * Created with the constructing thread's looper; used to hide the float's close button after a
     * delay.
     */
    private Handler mHandler = new Handler();
    private HomeWatcherReceiver mHomeWatcherReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mContext are set before the listeners below because setListnerEvent passes
        // getContext() to EvenSDK.
        instance = this;
        mContext = this.getApplicationContext();
        // This registration lets onMessageEvent receive the StartLockBean that is posted when the
        // countdown ends.
        EventBus.getDefault().register(this);
        setListnerEvent();
        startListenerHome();
    }

    public void startListenerHome() {
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("com.rensalia.sdtimelock.lockscreen");

        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, homeFilter);
    }

    private void setListnerEvent() {
        // Screen on, screen off and unlock all hide the same dialog, so any change of screen state
        // dismisses it.
        EvenSDK.getInstance().setOnScreenListener(getContext(), new EvenSDK.onScreenEventListener() {
            @Override
            public void onResult(EvenSDK.ScreenType screenType) {
                switch (screenType) {
                    case SCREEN_ON:
                        PowerColorDialogViewSDK.getInstance().hide();

                        break;
                    case SCREEN_OFF:
                        PowerColorDialogViewSDK.getInstance().hide();
                        break;
                    case UNLOCKED:
                        PowerColorDialogViewSDK.getInstance().hide();
                        break;
                }
            }
        });
    }

    public void startInit() {
        // Only the permission and view SDK setup runs once; the steps after this block run again
        // on every call.
        if (!mHasSet) {
            mHasSet = true;
            YYPerUtils.initContext(this);
            YYSDK.getInstance().init(this);
        }
        reslovePorvideFile();
        setWidthAndHeight();
        TimeBeanSqlUtil.getInstance().initDbHelp(this);
        //网络
        YYHttpSDK.getInstance().init(MyApp.getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
        YYPaySDK.getInstance().init(getContext());
    }
    public void initAD() {
        // Any exception from the ADSDK setup is printed and swallowed, so the caller carries on.
        try {
            ADSDK.getInstance().init(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reslovePorvideFile() {
        // Replaces the process's StrictMode VM policy with one built from a fresh builder.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Stored in public static fields so other classes can read the screen size without a
        // context.
        MyApp.mHeight = display.getHeight();
        MyApp.mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The process ends whether or not a step throws, because the catch also calls System.exit(0).
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            EvenSDK.getInstance().onDestory();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartLockBean lockBean) {
        PowerAdmin.getInstance().lock(getContext());
    }

    public void showFloatView(final DataEnum dataEnum) {
        // Destroys any float already shown under this enum's tag, so each DataEnum has at most one
        // float. The finally block builds the new float even if destroy throws, while this enum's
        // show flag is on; otherwise no float is built.
        try {
            //防止重复创建
            YYFloatViewSDK.getInstance().destroy(dataEnum.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Last position saved for this enum, written by the move listener below.
            int X = FloatSDK.getlocation(getContext(), "X", dataEnum);
            int Y = FloatSDK.getlocation(getContext(), "Y", dataEnum);
            LogUtil.d(TAG, "dataEnum:" + dataEnum);
            View view = null;
            // Only FlotTime with its show flag on gets a view; any other enum, or a cleared flag,
            // returns at the next check.
            if (dataEnum.equals(DataEnum.FlotTime) && FloatSDK.getShowBall(getContext(), DataEnum.FlotTime)) {
                view = View.inflate(this, R.layout.float_time, null);
            }
            if (view == null) return;
            final ImageView btNetClose = view.findViewById(R.id.bt_net_close);
            // Kept in a field so the tap handler below can pause and resume it; each new build
            // replaces it.
            mCountdownView = view.findViewById(R.id.id_countdown_view);
            mCountdownView.setCountdownTime(CountTime);
            // Every build starts counting from CountTime, so a float that is rebuilt while paused
            // begins unpaused.
            mIsStop = false;
            mCountdownView.startCountdown();
            mCountdownView.setOnCountdownListener(new YYCountdownView.OnCountdownListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onTick(String time, long currTime) {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onFinish() {
                    // Posting StartLockBean reaches onMessageEvent, which locks the device.
                    // Clearing the show flag then keeps later showFloatView calls from building
                    // the float.
                    EventBus.getDefault().post(new StartLockBean(true));
                    FloatSDK.setShowBall(MyApp.getContext(), dataEnum, false);
                }

                @Override
                public void onReset() {

                }
            });
            btNetClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCountdownView != null) {
                        mCountdownView.stopCountdown();
                    }
                    // Stopping the countdown means it never posts StartLockBean, and clearing the
                    // flag means the float is not built again.
                    FloatSDK.setShowBall(MyApp.getContext(), dataEnum, false);
                }
            });
            // The tag is the enum's name, which is the key that destroy looks up at the top of
            // this method.
            YYFloatViewSDK.getInstance().getBulider(getContext())
                    .setTag(dataEnum.toString())
                    .setStartX(X)
                    .setStartY(Y)
                    .setFloatType(YYFloatView.FloatType.Move)
                    .setView(view)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int left, int top) {
                            // Saves the new position on every move so that the next build starts
                            // there.
                            FloatSDK.setlocation(MyApp.getContext(), left, "X", dataEnum);
                            FloatSDK.setlocation(MyApp.getContext(), top, "Y", dataEnum);
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View view) {
                            // Each tap toggles the countdown: the first tap stops it, the second
                            // restarts it, and so on.
                            mIsStop = !mIsStop;
                            if (mIsStop) {
                                mCountdownView.stopCountdown();
                            } else {
                                mCountdownView.startCountdown();
                            }
                            if (btNetClose != null) {
                                btNetClose.setVisibility(View.VISIBLE);
                            }
                            // Each tap shows the close button and queues its own hide 3000 ms
                            // later without cancelling earlier ones. Taps at 0 ms and 2000 ms
                            // therefore hide it at 3000 ms, only 1000 ms after the second tap.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (btNetClose != null) {
                                        btNetClose.setVisibility(View.GONE);
                                    }
                                }
                            }, 3000);
                        }
                    })
                    .build();
        }


    }

    /**
     * Hides the dialog when the system closes its dialogs because of the home key or the
     * recent-apps key.
     */
    private class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_RECENT = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Returns early only for this exact action string; any other action except
            // ACTION_CLOSE_SYSTEM_DIALOGS passes through the next check with no effect.
            if (action.equals("com.jiechang.xjconekeylockpro.lockscreen")) {
                return;
            }
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A missing or empty reason, or any reason other than homekey and recentapps,
                // changes nothing.
                if (!TextUtils.isEmpty(reason)) {
                    switch (reason) {
                        case SYSTEM_DIALOG_REASON_HOME_KEY:
                            PowerColorDialogViewSDK.getInstance().hide();
                            break;
                        case SYSTEM_DIALOG_REASON_HOME_RECENT:
                            PowerColorDialogViewSDK.getInstance().hide();
                            break;
                    }
                }
            }
        }
    }
}
