/*
 * Locks the screen with one of three engines picked by the stored lock type: a full-screen black
 * overlay (type 0), the device-admin lockNow call (type 1), or an accessibility lock action (any
 * other value). Before any engine acts, its prerequisite is checked, and if it is missing a
 * confirm dialog is shown whose positive button opens the matching settings screen, and nothing is
 * locked. checkLock repeats the same checks without locking. The device-admin pieces (openPower,
 * removePower, checkPermission, uninstall) all use the same AdminReceiver component, so its
 * activation state is shared across them.
 */
package com.rensalia.sdtimelock.AD;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rensalia.sdtimelock.Activity.OpenPowerIntentActivity;
import com.rensalia.sdtimelock.AsSDK.Accessibility;
import com.rensalia.sdtimelock.AsSDK.ActionAsSDK;
import com.rensalia.sdtimelock.AsSDK.ActionNormalSDK;
import com.rensalia.sdtimelock.Util.ClickUtils;
import com.rensalia.sdtimelock.Util.DataUtil;
import com.rensalia.sdtimelock.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

public class PowerAdmin  {
    /**
     * Eagerly built singleton; the class holds no state, so every caller shares this one instance.
     */
    private static final PowerAdmin ourInstance = new PowerAdmin();

    public static PowerAdmin getInstance() {
        return ourInstance;
    }

    private PowerAdmin() {
    }

    /**
     * Opens the system screen that asks the user to activate AdminReceiver as device admin; the
     * explanation extra is the text that screen shows.
     */
    public void openPower(final Context context) {
        Intent intent = new Intent();
        intent.setAction(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(context, AdminReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "可以实现清除数据,锁屏功能");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only when the caller passed the application object.
        if(context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Deactivates AdminReceiver as device admin; lock type 1 then fails its isAdminActive check
     * and prompts again.
     */
    public void removePower(final Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(context, AdminReceiver.class);
        devicePolicyManager.removeActiveAdmin(componentName);
    }

    public void lock(final Context context) {
        // The lock type is read through MyApp.getContext() rather than the passed context, while
        // the passed context is still the one used to show dialogs.
        int lockType = DataUtil.getLockType(MyApp.getContext());
        switch (lockType) {
            case 0:
                //先检查权限
                if (!YYPerUtils.hasOp()) {
                    LayoutDialogUtil.showSureDialog(context, true, "请先打开悬浮窗权限", "当前锁屏引擎需要悬浮窗权限，步骤如下：\n1.找到【已下载服务】;\n2.找到【第四按键】;\n3.点击【开启服务】;\n4.如无法开启或提示遮挡，请重启手机;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean ok) {
                            if (ok) {
                                ActionAsSDK.getInstance().openAs(MyApp.getContext());
                            }
                        }
                    });
                    return;
                }
                // The overlay is shown through the app context, so it is not tied to the lifetime
                // of the calling screen.
                PowerColorDialogViewSDK.getInstance().showView(MyApp.getContext());
                break;
            case 1:
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                // Device-admin engine: lockNow is only called once AdminReceiver is an active
                // admin.
                if (!devicePolicyManager.isAdminActive(new ComponentName(context, AdminReceiver.class))) {
                    LayoutDialogUtil.showSureDialog(context, true, "请先打开电源管理器权限", "当前锁屏引擎需要激活设备管理员权限：\n1.点击【前往打开】;\n2.点击【启用此设备管理应用】;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean ok) {
                            if (ok) {
                                // From the application context the activation screen is reached
                                // through OpenPowerIntentActivity with NEW_TASK; from any other
                                // context openPower is called directly.
                                if(context instanceof MyApp) {
                                    Intent intent = new Intent(context, OpenPowerIntentActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else  {
                                    openPower(context);
                                }
                            }
                        }
                    });
                    return;
                }
                // The vibration runs before lockNow, so it happens whenever the admin check passes
                // and the vibrate setting is on.
                if (DataUtil.getLockVibrary(MyApp.getContext())) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                }
                devicePolicyManager.lockNow();
                break;
            default:
                // Any lock type other than 0 or 1, for example 2, falls here and uses the
                // accessibility service.
                if (!ActionAsSDK.getInstance().checkAs(MyApp.getContext())) {
                    LayoutDialogUtil.showSureDialog(context, true, "请先打开无障碍权限", "当前锁屏引擎需要无障碍权限,步骤如下：\n1.找到【已下载服务】;\n2.找到【定时锁屏器】;\n3.点击【开启服务】;\n4.如无法开启或提示遮挡，请重启手机;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean ok) {
                            if (ok) {
                                ActionNormalSDK.getInstance().gotoAsSetting(MyApp.getContext());
                            }
                        }
                    });
                    return;
                }
                if (DataUtil.getLockVibrary(MyApp.getContext())) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                }
                // init with the app context runs before performAction on every lock.
                ActionAsSDK.getInstance().init(MyApp.getContext());
                ActionAsSDK.getInstance().performAction(Accessibility.ActionType.ActionLockScreen);
                break;
        }
    }

    /**
     * Runs the same per-engine checks as lock and shows the same prompts, but never locks; true
     * means the current engine can lock right away.
     */
    public boolean checkLock(final Context context) {
        int lockType = DataUtil.getLockType(MyApp.getContext());
        switch (lockType) {
            case 0:
                //先检查权限
                if (!YYPerUtils.hasOp()) {
                    LayoutDialogUtil.showSureDialog(context, true, "请先打开悬浮窗权限", "当前锁屏引擎需要悬浮窗权限，步骤如下：\n1.找到【已下载服务】;\n2.找到【第四按键】;\n3.点击【开启服务】;\n4.如无法开启或提示遮挡，请重启手机;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean ok) {
                            if (ok) {
                                ActionAsSDK.getInstance().openAs(MyApp.getContext());
                            }
                        }
                    });
                    // The dialog result arrives later through the listener, so false is returned
                    // at once and a later grant only counts on the next call.
                    return false;
                }
                return true;
            case 1:
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                if (!devicePolicyManager.isAdminActive(new ComponentName(context, AdminReceiver.class))) {
                    LayoutDialogUtil.showSureDialog(context, true, "请先打开电源管理器权限", "当前锁屏引擎需要激活设备管理员权限：\n1.点击【前往打开】;\n2.点击【启用此设备管理应用】;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean ok) {
                            if (ok) {
                                if(context instanceof MyApp) {
                                    Intent intent = new Intent(context, OpenPowerIntentActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else  {
                                    openPower(context);
                                }
                            }
                        }
                    });
                    return false;
                }
                return true;
            default:
                if (!ActionAsSDK.getInstance().checkAs(MyApp.getContext())) {
                    LayoutDialogUtil.showSureDialog(context, true, "请先打开无障碍权限", "当前锁屏引擎需要无障碍权限,步骤如下：\n1.找到【已下载服务】;\n2.找到【定时锁屏器】;\n3.点击【开启服务】;\n4.如无法开启或提示遮挡，请重启手机;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean ok) {
                            if (ok) {
                                ActionNormalSDK.getInstance().gotoAsSetting(MyApp.getContext());
                            }
                        }
                    });
                    return false;
                }
                return true;
        }
    }

    /**
     * Reports only whether AdminReceiver is an active device admin, whatever lock type is
     * selected.
     */
    public boolean checkPermission(final Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager.isAdminActive(new ComponentName(context, AdminReceiver.class))) {
            return true;
        } else {
            return false;
        }
    }

    //卸载
    public void uninstall(final Context context) {
        // Android will not uninstall a package while it is an active device admin, so admin rights
        // are removed first.
        try {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName componentName = new ComponentName(context, AdminReceiver.class);
            devicePolicyManager.removeActiveAdmin(componentName);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            // The uninstall prompt is opened in finally, so it appears even if removing admin
            // rights threw.
            uninstallAPK(MyApp.getContext(), MyApp.getContext().getPackageName());
        }
    }

    /**
     * Opens the system uninstall prompt for the given package through ACTION_DELETE and a package:
     * URI.
     */
    private void uninstallAPK(final Context context, String apkPkgName){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + apkPkgName));
        if(context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
