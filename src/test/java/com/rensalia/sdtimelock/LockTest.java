/*
 * Checks the lock-now button against the engine chosen by DataUtil's lock type. Type 1 locks
 * through the device admin, which shows as the keyguard being locked. Type 2 uses the
 * accessibility service's global lock action, and type 0 adds black FrameLayout overlay windows.
 * The other tests cover the engine picker, the dialogs shown when an engine's permission is
 * missing, an admin request that starts from the application context through EventBus, and
 * screen-off and home-key broadcasts removing the overlays.
 */
package com.rensalia.sdtimelock;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN;
import static android.app.admin.DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN;
import static android.app.admin.DevicePolicyManager.EXTRA_DEVICE_ADMIN;
import static android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS;
import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.provider.Settings.Secure;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rensalia.sdtimelock.AD.AdminReceiver;
import com.rensalia.sdtimelock.AD.StartLockBean;
import com.rensalia.sdtimelock.Activity.LockPowerActivity;
import com.rensalia.sdtimelock.Activity.MainActivity;
import com.rensalia.sdtimelock.Activity.OpenPowerIntentActivity;
import com.rensalia.sdtimelock.AsSDK.Accessibility;
import com.rensalia.sdtimelock.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

/** Lock now through the chosen engine; choosing the engine. */
public class LockTest extends TestBase {
    /**
     * Clicks, then drains the main looper so posted work and dialogs settle before anything is
     * asserted.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Lists windows whose class is exactly FrameLayout, taken as the lock covers; the exact class
     * check leaves out subclasses.
     */
    private List<View> covers() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()
                .stream().filter(v -> v.getClass() == FrameLayout.class).collect(Collectors.toList());
    }

    @Test
    public void lockNowLocksThroughChosenEngine() {
        MainActivity a = main();
        adminEngine();
        // Engine 1 with vibration on: the lock also vibrates for 100 ms.
        DataUtil.setLockVibrary(app(), true);
        click(a, R.id.bt_lock);
        assertTrue(locked());
        assertEquals(100, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        DataUtil.setLockType(app(), 2);
        // Engine 2 needs the service listed as enabled in secure settings and a running service
        // instance whose global actions the shadow records.
        Secure.putString(app().getContentResolver(), Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.rensalia.sdtimelock/.AsSDK.Accessibility");
        Accessibility as = Robolectric.setupService(Accessibility.class);
        click(a, R.id.bt_lock);
        assertEquals(List.of(GLOBAL_ACTION_LOCK_SCREEN), shadowOf(as).getGlobalActionsPerformed());

        // Engine 0 adds covers; each must have a black background and the overlay window type.
        DataUtil.setLockType(app(), 0);
        click(a, R.id.bt_lock);
        assertFalse(covers().isEmpty());
        for (View v : covers()) {
            assertEquals(Color.BLACK, ((ColorDrawable) v.getBackground()).getColor());
            assertEquals(TYPE_APPLICATION_OVERLAY, ((LayoutParams) v.getLayoutParams()).type);
        }
    }

    /**
     * Asserts that only row t shows its chosen mark and every other row shows its unchosen mark.
     * Rows are indexed dialog, power, accessibility, matching lock types 0, 1 and 2.
     */
    private static void marks(Activity p, int t) {
        int[] chose = {R.id.bt_dialog_chose, R.id.bt_power_chose, R.id.bt_as_chose};
        int[] unchose = {R.id.bt_dialog_unchose, R.id.bt_power_unchose, R.id.bt_as_unchose};
        for (int k = 0; k < 3; k++) {
            assertEquals(k == t, p.findViewById(chose[k]).getVisibility() == View.VISIBLE);
            assertEquals(k != t, p.findViewById(unchose[k]).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void choosingEngineIsStoredAndShown() {
        MainActivity a = main();
        DataUtil.setLockType(app(), 1);
        click(a, R.id.id_power_set);
        // The picker is built from the intent MainActivity started, and opens with the stored type
        // 1 marked.
        Activity p = Robolectric.buildActivity(LockPowerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        marks(p, 1);
        int[] rows = {R.id.bt_dialog_layout, R.id.bt_power_layout, R.id.bt_as_layout};
        String[] names = {"软件锁屏", "电源管理器锁屏", "无障碍锁屏"};
        // Visits types in the order 2, 0, 1, so every row is both selected and deselected. After
        // each click, resuming MainActivity must show the engine name at the same index.
        for (int t : new int[]{2, 0, 1}) {
            click(p, rows[t]);
            assertEquals(t, DataUtil.getLockType(app()));
            marks(p, t);
            getInstrumentation().callActivityOnResume(a);
            assertEquals(names[t], ((TextView) a.findViewById(R.id.id_power_value)).getText().toString());
        }
    }

    /** Lock now asks and does not lock; returns what 前往打开 starts. */
    private Intent refused(MainActivity a, Accessibility as, String title) {
        // The dialog title names the missing permission. The positive answer must start a screen
        // without locking the keyguard, adding covers or performing a global action.
        click(a, R.id.bt_lock);
        assertEquals(title, shadowOf(dialog()).getTitle().toString());
        answer(true);
        assertFalse(locked());
        assertTrue(covers().isEmpty());
        assertTrue(shadowOf(as).getGlobalActionsPerformed().isEmpty());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void missingPermissionAsksAndDoesNotLock() {
        MainActivity a = main();
        Accessibility as = Robolectric.setupService(Accessibility.class);
        // With overlay permission off and no lock type stored, the first dialog is declined, which
        // must start nothing.
        ShadowSettings.setCanDrawOverlays(false);
        click(a, R.id.bt_lock);
        answer(false);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(ACTION_ACCESSIBILITY_SETTINGS, refused(a, as, "请先打开悬浮窗权限").getAction());

        DataUtil.setLockType(app(), 1);
        // Engine 1 with no active admin: the positive answer requests this app's AdminReceiver as
        // device admin.
        Intent add = refused(a, as, "请先打开电源管理器权限");
        assertEquals(ACTION_ADD_DEVICE_ADMIN, add.getAction());
        assertEquals(new ComponentName(app(), AdminReceiver.class), add.getParcelableExtra(EXTRA_DEVICE_ADMIN));

        DataUtil.setLockType(app(), 2);
        assertEquals(ACTION_ACCESSIBILITY_SETTINGS, refused(a, as, "请先打开无障碍权限").getAction());
    }

    @Test
    public void appContextAdminGoesThroughOpenPowerIntentActivity() {
        main();
        DataUtil.setLockType(app(), 1);
        // Posting StartLockBean(true) starts the lock request outside an activity, so the dialog
        // uses the overlay window type. Its positive answer starts OpenPowerIntentActivity from
        // the application with FLAG_ACTIVITY_NEW_TASK, which Android requires when a non-activity
        // context starts an activity.
        EventBus.getDefault().post(new StartLockBean(true));
        idle();
        assertEquals(TYPE_APPLICATION_OVERLAY, dialog().getWindow().getAttributes().type);
        answer(true);
        Intent i = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(OpenPowerIntentActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // That activity forwards to the add-device-admin screen and finishes.
        Activity o = Robolectric.buildActivity(OpenPowerIntentActivity.class, i).setup().get();
        assertEquals(ACTION_ADD_DEVICE_ADMIN, shadowOf(o).getNextStartedActivity().getAction());
        assertTrue(o.isFinishing());
    }

    @Test
    public void coverIsHiddenByScreenOffAndHomeKey() {
        MainActivity a = main();
        // No lock type is stored, so each click adds covers, and each broadcast must remove them
        // before the next click.
        ShadowSettings.setCanDrawOverlays(true);
        for (Intent hide : List.of(new Intent(Intent.ACTION_SCREEN_OFF),
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))) {
            click(a, R.id.bt_lock);
            assertFalse(covers().isEmpty());
            app().sendBroadcast(hide);
            idle();
            assertTrue(covers().isEmpty());
        }
    }
}
