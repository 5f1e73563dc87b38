/*
 * Base for the Robolectric tests. It reaches the app through MyApp's static context and builds
 * MainActivity after marking the agreement done and running the app's init. It also offers helpers
 * to drain the main looper, answer the latest alert dialog, read the keyguard state and list float
 * views from the shadow window manager. After each test it unregisters the app instance from the
 * default EventBus.
 */
package com.rensalia.sdtimelock;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.rensalia.sdtimelock.AD.AdminReceiver;
import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.Activity.MainActivity;
import com.rensalia.sdtimelock.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the app's tests: the app as a user who agreed at first launch. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected Context app() {
        return MyApp.getContext();
    }

    @After
    public void releaseApp() {
        EventBus.getDefault().unregister(MyApp.getInstance());
    }

    protected MainActivity main() {
        // Marks the agreement done and runs startInit before building, so MainActivity starts as
        // it would for a returning user.
        DataUtil.setFisrtTip(app(), false);
        MyApp.getInstance().startInit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Engine 1 with an active device admin, and the overlay permission. */
    protected void adminEngine() {
        // Overlay permission on, lock type 1, and this app's AdminReceiver set as the active
        // admin; a test can still change any of them afterwards.
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setLockType(app(), 1);
        shadowOf((DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app(), AdminReceiver.class));
    }

    protected boolean locked() {
        // A lock through the admin engine shows up as the keyguard being locked.
        return ((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    protected static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog dialog() {
        // Latest alert dialog shown, whether or not it was dismissed; null if none was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Answers the latest two-button dialog: the right button is true. */
    protected static void answer(boolean right) {
        // Clicks the chosen button, then drains the looper so whatever the answer starts or posts
        // has happened.
        dialog().getButton(right ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    protected List<YYFloatView> floats() {
        List<YYFloatView> list = new ArrayList<>();
        // Keeps only YYFloatView windows, in the window manager's order.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof YYFloatView) list.add((YYFloatView) view);
        }
        return list;
    }
}
