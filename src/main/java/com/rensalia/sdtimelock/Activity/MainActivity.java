/*
 * Runs the app's home screen: a main panel of screen-lock shortcuts (floating lock ball, timed
 * locks, desktop shortcut, countdown locks, lock-now) and a side drawer for account, VIP and
 * app-info entries. onCreate looks up views, wires both panels' listeners, restores the floating
 * ball if overlay permission and the stored flag allow it, and exits the app when a non-debug
 * build fails YYSDK's signature check. Each onResume re-reads stored settings (lock type, ball
 * flag, wallpaper service state, saved timers) and refreshes the account area. The account area
 * goes through getUserData, findUserBean and freshView, and freshView reads only YYPaySDK's stored
 * values, so it can run again after any login change.
 */
package com.rensalia.sdtimelock.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdtimelock.AD.ADSDK;
import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.AD.OnBasicListener;
import com.rensalia.sdtimelock.AD.PowerAdmin;
import com.rensalia.sdtimelock.AD.ShortCutUtils;
import com.rensalia.sdtimelock.Bean.TimeBeanSqlUtil;
import com.rensalia.sdtimelock.Double.DoubleUtils;
import com.rensalia.sdtimelock.Float.DataEnum;
import com.rensalia.sdtimelock.Float.FloatSDK;
import com.rensalia.sdtimelock.R;
import com.rensalia.sdtimelock.Util.ActivityUtil;
import com.rensalia.sdtimelock.Util.AlarmUtil;
import com.rensalia.sdtimelock.Util.DataUtil;
import com.rensalia.sdtimelock.Util.DebugUtli;
import com.rensalia.sdtimelock.Util.EditDialogUtil;
import com.rensalia.sdtimelock.Util.FloatButtomUtils;
import com.rensalia.sdtimelock.Util.LayoutDialogUtil;
import com.rensalia.sdtimelock.Util.MathUtils;
import com.rensalia.sdtimelock.wxapi.AboutUsActivity;
import com.rensalia.sdtimelock.wxapi.DelUserActivity;
import com.rensalia.sdtimelock.wxapi.HttpUtilXYPro;
import com.rensalia.sdtimelock.wxapi.LoginActivity;
import com.rensalia.sdtimelock.wxapi.PayVIPActivity;
import com.rensalia.sdtimelock.wxapi.PhoneUtil;
import com.rensalia.sdtimelock.wxapi.YYPaySDK;
import com.youyi.drawsdklibrary.SDK.DrawViewSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * Activity that owns both panels and handles the main panel's clicks itself through onClick. The
 * drawer's items get their own anonymous listeners in initSetting and setClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    /**
     * Shared by the handlers that start the power-setting and web-page screens; each handler
     * builds a fresh Intent before using it.
     */
    private Intent mIntent;
    private boolean mIsStartCount;
    private LinearLayout mIdFloatLayout;
    private TitleBarView mIdTitleBar;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdTimeLayout;
    private LinearLayout mIdHomeLayout;
    /**
     * Switch that turns the DoubleUtils service on or off; its checked state is reset in onResume
     * from whether the service is running.
     */
    private MyNameDetailView mIdSafeLayout;
    private ImageView mIdFloatImg;
    /**
     * Shows the label for the stored lock type; onResume sets it.
     */
    private TextView mIdPowerValue;
    private TextView mIdPowerSet;
    private ImageView mBtLock;
    /**
     * Container that is made visible only when ADSDK.mIsGDT is true; in that case the login,
     * logout and delete-user entries are hidden.
     */
    private LinearLayout mIdGdtLayout;
    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName;
    private TextView mIdUserId;
    private ImageView mIdUserIdCopy;
    private LinearLayout mIdUserIdLayout;
    private TextView mIdOfftime;
    private LinearLayout mIdLoginLayout;
    private ImageView mIdVipYes;
    private RelativeLayout mIdVipLayout;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdAboutUs;
    private MyNameDetailView mIdLoginOut;
    private TextView mIdBtExit;
    private MyNameDetailView mIdDelUser;
    private ScrollView mIdScrollvewi;
    private LinearLayout mIdLeft;
    private LinearLayout mBtDao1, mBtDao5, mBtDaoUser;
    private MyNameDetailView mBtShareList, mBtShareSdk;
    private View mIdServerLine;

    /**
     * The order matters: initView must assign the views before initSetting and setClick attach
     * listeners to them, or those calls dereference null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.t_activity_main);
        initView();
        initSetting();
        setClick();
        // The floating lock ball is shown again only when both overlay permission is held and the
        // stored flag says the user turned it on earlier.
        if(YYPerUtils.hasOp()){
            if(DataUtil.getFloatLock(MyApp.getContext())){
                FloatButtomUtils.getInstance().show();
            }
        }
        // In a non-debug build, a failed signature check ends the whole app before the user can do
        // anything on this screen.
        if(!DebugUtli.isDebugVersion(MyApp.getContext())){
            if(!YYSDK.getInstance().isRightSign(SignEnum.rensalia)){
                MyApp.getInstance().exit();
            }
        }
        // Debug-only long press on the ball icon that opens the drawing tool; its result callback
        // ignores the bitmap.
        if(DebugUtli.isDebugVersion(MyApp.getContext())){
            mIdFloatImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DrawViewSDK.getInstance().startDraw(MainActivity.this, new DrawViewSDK.OnBitmapListener() {
                        @Override
                        public void result(boolean ok, Bitmap bitmap) {

                        }
                    });
                    return true;
                }
            });
        }
        // Debug-only long press that opens two tool screens one after the other; the second start
        // call places its screen above the first.
        if(DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdFloatImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity (MainActivity.this, zhimingBaseSetActivity001.class) ;
                    ActivityUtil.skipActivity (MainActivity.this, sudianttlockToolActivity001.class) ;
                    return true;
                }
            });
        }
    }

    /**
     * Runs on every return to this screen, so changes made on the settings, pay or login screens
     * show up without a restart.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When mIsGDT is true, getUserData is skipped, so no account request is made and the
        // account views keep their previous state.
        if(ADSDK.mIsGDT){
            mIdGdtLayout.setVisibility (View.VISIBLE);
            mIdLoginLayout.setVisibility (View.GONE);
            mIdLoginOut.setVisibility (View.GONE);
            mIdDelUser.setVisibility (View.GONE);
        }else {
            mIdGdtLayout.setVisibility (View.GONE);
            mIdLoginLayout.setVisibility (View.VISIBLE);
            mIdLoginOut.setVisibility (View.VISIBLE);
            mIdDelUser.setVisibility (View.VISIBLE);
            getUserData ();
        }
        // Lock type 0 and 1 have their own labels; any other stored value, including ones this
        // switch does not know, shows the accessibility lock label.
        switch (DataUtil.getLockType (MyApp.getContext())) {
            case 0:
                mIdPowerValue.setText ("软件锁屏");
                break;
            case 1:
                mIdPowerValue.setText ("电源管理器锁屏");
                break;
            default:
                mIdPowerValue.setText ("无障碍锁屏");
                break;
        }
        // The icon only mirrors the stored flag; it does not check overlay permission, so the icon
        // can show "on" while permission has been revoked.
        if (DataUtil.getFloatLock(MyApp.getContext())) {
            mIdFloatImg.setImageResource(R.drawable.lock_float);
        } else {
            mIdFloatImg.setImageResource(R.drawable.lock_float_off);
        }

        mIdSafeLayout.setChecked(DoubleUtils.getInstance().isRunning(this, getPackageName()));
        showTime ();

    }
    /**
     * Keeps the system alarm in step with the saved timed locks: at least one saved entry starts
     * the timer alarm, an empty table cancels it. Called on every resume, so deleting the last
     * entry elsewhere cancels the alarm on return.
     */
    public void showTime() {
        if (TimeBeanSqlUtil.getInstance().searchAll ().size () > 0) {
            AlarmUtil.startTimerAlarm();
        } else {
            AlarmUtil.cancelTimer ();
        }

    }

    /**
     * Looks up every view used by this screen. Each id must exist in t_activity_main with the field's
     * type, or a ClassCastException or NullPointerException follows.
     */
    private void initView() {
        mIdFloatLayout = findViewById (R.id.id_float_layout);
        mIdTitleBar = findViewById (R.id.id_title_bar);
        mIdDrawlayout = findViewById (R.id.id_drawlayout);
        mIdTimeLayout = findViewById (R.id.id_time_layout);
        mIdHomeLayout = findViewById (R.id.id_home_layout);
        mIdFloatImg = findViewById (R.id.id_float_img);
        mIdSafeLayout = findViewById (R.id.id_safe_layout);
        mIdPowerValue = findViewById (R.id.id_power_value);
        mIdPowerSet = findViewById (R.id.id_power_set);
        mBtLock = findViewById (R.id.bt_lock);
        //开启时间锁定
        mIdTimeLayout.setOnClickListener (this);
        //开启桌面锁定
        mIdHomeLayout.setOnClickListener (this);
        //开启悬浮锁
        mIdFloatLayout.setOnClickListener (this);
        //開始鎖屏
        mBtLock.setOnClickListener (this);
        //跳转到设置
        mIdPowerSet.setOnClickListener (this);

        //抽屉
        mIdTitleBar.setOnItemClickListener (new TitleBarView.onItemClickListener () {
            @Override
            public void onBackClick(View view) {
                mIdDrawlayout.openDrawer (Gravity.START);
            }

            @Override
            public void onMenuClick(View view) {
                ActivityUtil.skipActivity (MainActivity.this, LockSettingActivity.class);
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        //抽屉
        mIdGdtLayout = findViewById (R.id.id_gdt_layout);
        mImgUserLogo = findViewById (R.id.img_user_logo);
        mIdUserName = findViewById (R.id.id_user_name);
        mIdUserId = findViewById (R.id.id_user_id);
        mIdUserIdCopy = findViewById (R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById (R.id.id_user_id_layout);
        mIdOfftime = findViewById (R.id.id_offtime);
        mIdVipYes = findViewById (R.id.id_vip_yes);
        mIdLoginLayout = findViewById (R.id.id_login_layout);
        mIdVipLayout = findViewById (R.id.id_vip_layout);
        mIdBtQuetion = findViewById (R.id.id_bt_quetion);
        mIdBtUpdate = findViewById (R.id.id_bt_update);
        mIdBtShare = findViewById (R.id.id_bt_share);
        mIdServer = findViewById (R.id.id_server);
        mIdServerLine = findViewById (R.id.id_server_line);
        mIdPrivate = findViewById (R.id.id_private);
        mIdAboutUs = findViewById (R.id.id_about_us);
        mIdDelUser = findViewById (R.id.id_del_user);
        mIdLoginOut = findViewById (R.id.id_login_out);
        mIdBtExit = findViewById (R.id.id_bt_exit);
        mIdScrollvewi = findViewById (R.id.id_scrollvewi);
        mIdLeft = findViewById (R.id.id_left);
        mBtDao1 = findViewById (R.id.bt_dao1);
        mBtDao5 = findViewById (R.id.bt_dao5);
        mBtDaoUser = findViewById (R.id.bt_dao_user);
        // The three countdown buttons (1 minute, 5 minutes, custom) share the same permission and
        // lock checks in onClick.
        mBtDao1.setOnClickListener (this);
        mBtDao5.setOnClickListener (this);
        mBtDaoUser.setOnClickListener (this);

        mBtShareList = findViewById (R.id.bt_share_list);
        mBtShareSdk = findViewById (R.id.bt_share_sdk);
        mBtShareList.setOnClickListener (this);
        mBtShareSdk.setOnClickListener (this);
    }

    /**
     * Dispatches by view id. Several branches return early when a permission, lock or VIP check
     * fails, so later steps run only after every check has passed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId ()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList (this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK (this);
                break;
            // The floating ball toggle. Without overlay permission, the icon is forced off and a
            // permission request starts, and the stored flag is left unchanged. With permission,
            // the flag, icon and ball are flipped together so they stay consistent.
            case R.id.id_float_layout:
                if(!YYPerUtils.hasOp()){
                    mIdFloatImg.setImageResource (R.drawable.lock_float_off);
                    YYPerUtils.openOp();
                    return;
                }
                if (DataUtil.getFloatLock(MyApp.getContext())) {
                    DataUtil.setFloatLock(MyApp.getContext(), false);
                    mIdFloatImg.setImageResource (R.drawable.lock_float_off);
                    FloatButtomUtils.getInstance().hide();
                    ToastUtil.warning ("锁屏悬浮球已关闭");
                } else {
                    ToastUtil.success ("锁屏悬浮球已开启");
                    FloatButtomUtils.getInstance().show();
                    DataUtil.setFloatLock(MyApp.getContext(), true);
                    mIdFloatImg.setImageResource (R.drawable.lock_float);
                }
                break;
            // Timed lock list is VIP-only; non-members get the VIP prompt instead of the list
            // screen.
            case R.id.id_time_layout:
                if(!YYPaySDK.getVip(MyApp.getContext())){
                    YYPaySDK.checkVIP (this, "此功能需要会员才可以支持哦！");
                    return;
                }
                ActivityUtil.skipActivity(this, LockTimeListActivity.class);
                break;
            case R.id.id_home_layout:
                // A confirmation dialog explains how to grant the desktop-shortcut permission. A
                // true result sends the "桌面锁屏" shortcut with the lock_home icon to the launcher. A
                // false result opens this app's system settings page so the permission can be
                // granted.
                LayoutDialogUtil.showSureDialog(this, true, "温馨提示", "请确认您已按以下步骤开启了桌面快捷方式：\n" +
                        "1.找到【前往打开】;\n" +
                        "2.找到【应用权限】;\n" +
                        "3.找到【所有权限】;\n" +
                        "4.找到【桌面快捷方式】;\n5.打开此权限即可;", true, false, "前往打开", "发送桌面", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean ok) {
                        if(ok) {
                            ToastUtil.success("已发送到桌面，请到桌面查看，如未出现快捷方式，请手动开启权限！");
                            ShortCutUtils.addShortcut(MainActivity.this, "桌面锁屏", "桌面锁屏ID", BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.lock_home));
                        }else {
                            YYPerUtils.gotoSettingByPackName (MainActivity.this,getPackageName ());
                        }

                    }
                });
                break;
            case R.id.id_power_set:
                mIntent = new Intent (this, LockPowerActivity.class);
                startActivity (mIntent);
                break;
            case R.id.bt_lock:
                // Locks the screen right away through PowerAdmin, with no permission check here.
                PowerAdmin.getInstance ().lock (this);
                break;
            // Countdown lock of 60 * 1000 = 60000 ms. It needs overlay permission and a passing
            // PowerAdmin.checkLock; either failure returns without touching MyApp.CountTime.
            case R.id.bt_dao1:
                if(!YYPerUtils.hasOp()){
                    YYPerUtils.openOp();
                    return;
                }
                if (!PowerAdmin.getInstance().checkLock(this)) {
                    return;
                }
                MyApp.CountTime = 60 * 1000;
                // The time ball is hidden and then shown again, so a ball that is already visible
                // is shown anew after the new CountTime has been stored.
                FloatSDK.setShowBall (MyApp.getContext(), DataEnum.FlotTime, false);
                FloatSDK.setShowBall (MyApp.getContext(), DataEnum.FlotTime, true);
                break;

            case R.id.bt_dao5:
                if(!YYPerUtils.hasOp()){
                    YYPerUtils.openOp();
                    return;
                }
                if (!PowerAdmin.getInstance().checkLock(this)) {
                    return;
                }
                // 5 * 60 * 1000 = 300000 ms, five minutes.
                MyApp.CountTime = 5 * 60 * 1000;
                FloatSDK.setShowBall (MyApp.getContext(), DataEnum.FlotTime, false);
                FloatSDK.setShowBall (MyApp.getContext(), DataEnum.FlotTime, true);
                break;
            // The custom countdown adds a VIP check after the permission and lock checks, then
            // asks for a number of seconds with a default of "60".
            case R.id.bt_dao_user:
                if(!YYPerUtils.hasOp()){
                    YYPerUtils.openOp();
                    return;
                }
                if (!PowerAdmin.getInstance().checkLock(this)) {
                    return;
                }
                if(!YYPaySDK.getVip(MyApp.getContext())){
                    YYPaySDK.checkVIP (this, "此功能需要会员才可以支持哦！");
                    return;
                }
                     EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "请输入倒计时时间（秒）", "", "单位：秒", "60", new EditDialogUtil.EditMethod() {
                        @Override
                        public void edit(String edit) {
                            // Seconds become milliseconds: an input of 90 gives 90 * 1000 = 90000.
                            // Because the product is computed in int, only inputs up to 2147483
                            // seconds fit.
                            int con = MathUtils.parseInt(edit);
                            MyApp.CountTime = con*1000;
                            FloatSDK.setShowBall (MyApp.getContext(), DataEnum.FlotTime, false);
                            FloatSDK.setShowBall (MyApp.getContext(), DataEnum.FlotTime, true);
                        }
                    });

                break;
        }
    }

    /**
     * Wires the DoubleUtils switch. Every path that cannot finish turning the service on sets the
     * switch back to unchecked, so the switch does not show "on" without the service running.
     */
    private void setClick() {
        mIdSafeLayout.setOnItemClickListener (new MyNameDetailView.onItemClickListener () {
            @Override
            public void onChecked(boolean check) {
                // Overlay permission comes first. Without it the request is started and the switch
                // is unchecked, whichever way it was flipped.
                if(!YYPerUtils.hasOp()){
                    YYPerUtils.openOp();
                    mIdSafeLayout.setChecked(false);
                    return;
                }
                if (check) {
                    // The explanation tip is shown only until the user accepts it once; acceptance
                    // is stored, so later switch-ons go straight to openWall.
                    if (DoubleUtils.getShowTip(MyApp.getContext())) {
                        openWall();
                    } else {
                        DoubleUtils.shwoTip(MainActivity.this, new DoubleUtils.OnResultClickListener() {
                            @Override
                            public void result(boolean ok) {
                                if (ok) {
                                    DoubleUtils.setShowTip(MyApp.getContext(), true);
                                    openWall();
                                } else {
                                    mIdSafeLayout.setChecked(false);
                                }
                            }
                        });
                    }
                } else {

                    // Turning off clears the stored bitmap setting before stopping the service.
                    DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                    DoubleUtils.getInstance().stop();
                }
            }

            @Override
            public void onItemClick(View view) {

            }
        });
    }

    /**
     * Asks for two permissions in sequence: the image permission first, then storage. The storage
     * request starts only after the image permission is granted. DoubleUtils opens only when both
     * are granted, and a denial at either step unchecks the switch with a warning.
     */
    private void openWall() {
        YYPerUtils.image(this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean ok, String msg) {
                if (ok) {
                    YYPerUtils.sd(MainActivity.this, "设置壁纸需要申请存储权限哦", new OnPerListener() {
                        @Override
                        public void result(boolean ok, String msg) {
                            if (ok) {
                                DoubleUtils.getInstance().open(MainActivity.this);
                            } else {
                                mIdSafeLayout.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });
                } else {
                    mIdSafeLayout.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });

    }

    /**
     * Wires the drawer's account and info entries. The labels are set once here, and what each
     * entry shows is kept current by freshView.
     */
    private void initSetting() {
        mIdVipLayout.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick(View v) {
                // When checkLogin returns true, the click stops there; otherwise the VIP purchase
                // screen opens.
                if(YYPaySDK.getInstance ().checkLogin (MainActivity.this)){
                    return;
                }
                ActivityUtil.skipActivity (MainActivity.this, PayVIPActivity.class);
            }
        });

        // This entry does nothing beyond the checkLogin call.
        mIdLoginLayout.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick(View v) {
                if(YYPaySDK.getInstance ().checkLogin (MainActivity.this)){
                    return;
                }
            }
        });
        // The update entry shows the installed version name as its detail text.
        mIdBtUpdate.setDetail ("当前版本" + PhoneUtil.getAPPVersionName ());


        mIdBtExit.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick(View v) {
                // Exit needs a true result from the confirmation dialog; any other result leaves
                // the app running.
                LayoutDialogUtil.showSureDialog (MainActivity.this,true,"温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener () {
                    @Override
                    public void result(boolean ok) {
                        if(ok){
                            MyApp.getInstance().exit();
                        }
                    }
                });
            }
        });
        mIdUserIdCopy.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick(View v) {
                // Copies the same PhoneUtil.getIMEI value that freshView shows as the user ID.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI (MyApp.getContext ()));
                ToastUtil.success ("ID复制成功！");
            }
        });

        mIdDelUser.setOnItemClickListener (new MyNameDetailView.onItemClickListener () {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity (MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean check) {
            }
        });
        mIdAboutUs.setOnItemClickListener (new MyNameDetailView.onItemClickListener () {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity (MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean check) {
            }
        });
        mIdLoginOut.setOnItemClickListener (new MyNameDetailView.onItemClickListener () {
            @Override
            public void onItemClick(View view) {
                // After a confirmed logout, freshView runs right away, and with no session ID left
                // it switches the drawer to the logged-out layout.
                LayoutDialogUtil.showSureDialog (MainActivity.this, true, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener () {
                    @Override
                    public void result(boolean ok) {
                        if (ok) {
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean check) {
            }
        });

        mIdServer.setOnItemClickListener (new MyNameDetailView.onItemClickListener () {
            @Override
            public void onItemClick(View view) {
                //加载服务协议
                mIntent = new Intent (MainActivity.this, WebViewActivity.class);
                mIntent.putExtra ("title", "《服务协议》");
                // Both document pages are loaded from ADSDK.HOST plus a fixed path and shown in
                // WebViewActivity with a title extra.
                mIntent.putExtra ("url", ADSDK.HOST+"/server.html");
                startActivity (mIntent);
            }

            @Override
            public void onChecked(boolean check) {
            }
        });

        mIdPrivate.setOnItemClickListener (new MyNameDetailView.onItemClickListener () {
            @Override
            public void onItemClick(View view) {
                //加载隐私政策
                mIntent = new Intent (MainActivity.this, WebViewActivity.class);
                mIntent.putExtra ("title", "《隐私政策》");
                mIntent.putExtra ("url", ADSDK.HOST+"/private.html");
                startActivity (mIntent);
            }

            @Override
            public void onChecked(boolean check) {
            }
        });

        mIdBtUpdate.setOnItemClickListener (new MyNameDetailView.onItemClickListener () {
            @Override
            public void onItemClick(View view) {
                // Opens this app's own store page, found by package name.
                openByMarket(MainActivity.this,getPackageName ());
            }

            @Override
            public void onChecked(boolean check) {
            }
        });
        mIdBtQuetion.setOnItemClickListener (new MyNameDetailView.onItemClickListener () {
            @Override
            public void onItemClick(View view) {
                //加载发送邮箱
                sendMail();
            }

            @Override
            public void onChecked(boolean check) {
            }
        });
        mIdBtShare.setOnItemClickListener (new MyNameDetailView.onItemClickListener () {
            @Override
            public void onItemClick(View view) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean check) {
            }
        });
    }


    // 拉起http请求用户信息
    private void getUserData() {
        Log.d ("SettingFragment", "getUserData001");
        if (isNetworkConnected(MyApp.getContext()) && !TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
            findUserBean();
        } else {
            Log.d ("SettingFragment", "getUserData002");
            freshView();
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Shows stored data at once with freshView, then runs it again when the request finishes,
     * whether it succeeded or not. The offline callback refreshes the view and asks the user to
     * log in again or exit. The login screen is started from the application context, so
     * FLAG_ACTIVITY_NEW_TASK is required.
     */
    void findUserBean() {
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener () {
            @Override
            public void result(boolean ok, String msg) {
                Log.d ("SettingFragment", "getUserData003");
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean offLine) {
                if(offLine){
                    freshView();
                    LayoutDialogUtil.showSureDialog(MainActivity.this,true,"温馨提示","您的登录信息已过期，请重新登录！",true,true,"退出系统","重新登录", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean ok) {
                            if(ok){
                                Intent intent = new Intent (MyApp.getContext(),LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            }else {
                                MyApp.getInstance().exit();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the drawer's account area from YYPaySDK's stored values only. There are three cases:
     * logged out, logged in as a non-VIP, and logged in as a VIP. WeChat-login users get their
     * nickname and avatar, and other users get the device brand and model with the app icon. Any
     * exception is printed and leaves the views as far as they were updated.
     */
    private void freshView() {
        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));

                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(this).load(YYPaySDK.getWxImg(MyApp.getContext ())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(this).load(R.drawable.icon).into(mImgUserLogo);
                }
                // The VIP path hides the buy-VIP entry and shows the VIP mark. The expiry line
                // stays hidden when ADSDK.mIsGDT is true.
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if(ADSDK.mIsGDT){
                        mIdOfftime.setVisibility(View.GONE);
                    }else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String time = YYPaySDK.getOffTime(MyApp.getContext());
                    // A stored expiry text starting with "21" is shown as the permanent-member
                    // label; any other text is shown as given after the expiry prefix.
                    if(time.startsWith("21")){
                        mIdOfftime.setText("到期时间：永久会员");
                    }else {
                        mIdOfftime.setText("到期时间：" + time);
                    }

                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到应用市场
     *
     * @param context
     * @param packageName 包名
     */
    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a feedback email: the subject is a string resource plus the app version, and the body
     * lists brand, model, Android version and the device ID. ACTION_SENDTO with a mailto: URI
     * limits the choice to email apps, and a failure to start one shows a warning toast.
     */
    private void sendMail() {
        try {

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String content=getString(R.string.pbb)+PhoneUtil.getBrand()+"\n"+getString(R.string.pdn)+PhoneUtil.getModel()+"\n【手机版本】: Android"+PhoneUtil.getSystemVersion()+"\n【用户信息】:"+PhoneUtil.getIMEI (MyApp.getContext ())+"\n"+getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd)+ PhoneUtil.getAPPVersionName());
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }

    }

    // 分享
    private void ShareApk() {
        // Shares a plain-text link built from this app's package name through the system chooser,
        // so the user picks the target app each time.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName="+getPackageName());
        intent.setType("text/plain");//纯文本需要
        startActivity(Intent.createChooser(intent, "分享到"));

    }
    // 复制到剪切板功能
    public void setCopyText(Context context, String content) {

        // Puts the text on the system clipboard as plain text; any failure is printed and the
        // caller's success toast still shows.
        try {
            ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cbm.setPrimaryClip(ClipData.newPlainText("Label", content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
