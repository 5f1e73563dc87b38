/*
 * Checks the floating lock ball toggled from MainActivity. Switching it on stores the flag, swaps
 * the icon and adds one float view, and tapping that view locks the screen. LockSettingActivity
 * changes the ball's alpha, size and vibration live; its values survive rebuilding the screen, and
 * the ball is removed when the screen closes. Without overlay permission, the toggle and the
 * settings screen both send the user to overlay settings.
 */
package com.rensalia.sdtimelock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.Activity.LockSettingActivity;
import com.rensalia.sdtimelock.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The floating lock ball on MainActivity and its settings screen. */
public class FloatBallTest extends TestBase {
    /**
     * Compares the resource id the float icon's drawable was created from, so both icon states can
     * be told apart.
     */
    private void assertIcon(Activity home, int res) {
        assertEquals(res, shadowOf(((ImageView) home.findViewById(R.id.id_float_img)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Runs the settings screen through its full setup with the given intent.
     */
    private Activity settings(Intent intent) {
        return Robolectric.buildActivity(LockSettingActivity.class, intent).setup().get();
    }

    private static View child(Activity a, int id, int i) {
        return ((ViewGroup) a.findViewById(id)).getChildAt(i);
    }

    /**
     * Action of the next activity started from the application context; each call pops one intent.
     */
    private String opened() {
        return shadowOf(MyApp.getInstance()).getNextStartedActivity().getAction();
    }

    @Test
    public void ballSwitchedOnLocksWhenTappedAndGoesWhenOff() {
        adminEngine();
        Activity home = main();
        home.findViewById(R.id.id_float_layout).performClick();
        // Switching on toasts, stores the float-lock flag, shows the on icon and adds exactly one
        // ball.
        assertEquals("锁屏悬浮球已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(DataUtil.getFloatLock(app()));
        assertIcon(home, R.drawable.lock_float);
        assertEquals(1, floats().size());
        floats().get(0).performClick();
        idle();
        assertTrue(locked());
        // Switching off again reverses each of these and removes the ball.
        home.findViewById(R.id.id_float_layout).performClick();
        assertEquals("锁屏悬浮球已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(DataUtil.getFloatLock(app()));
        assertIcon(home, R.drawable.lock_float_off);
        assertTrue(floats().isEmpty());
    }

    @Test
    public void settingsReachTheBallAndComeBackOnResume() {
        adminEngine();
        Activity home = main();
        // The third title-bar child opens the settings screen; its intent is reused later to
        // rebuild it.
        child(home, R.id.id_title_bar, 2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity set = settings(intent);
        // The ball's image is the float view's first child, read before the seek bars change it.
        ImageView ball = (ImageView) floats().get(0).getChildAt(0);
        ((SeekBar) set.findViewById(R.id.id_seekbar_alpha)).setProgress(40);
        ((SeekBar) set.findViewById(R.id.id_seekbar_width)).setProgress(60);
        // Alpha progress 40 gives alpha 0.4. Width progress 60 gives a width of 80 dp, which at
        // density d is (int) (80 * d) pixels.
        assertEquals(0.4f, ball.getAlpha(), 0.001f);
        assertEquals((int) (80 * set.getResources().getDisplayMetrics().density), ball.getLayoutParams().width);
        // The third child of the vibration row is its switch; turning it on makes the next
        // ball-tap lock vibrate for 100 ms.
        child(set, R.id.id_vibrary_layout, 2).performClick();
        assertTrue(DataUtil.getLockVibrary(app()));
        floats().get(0).performClick();
        idle();
        assertTrue(locked());
        assertEquals(100, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The first title-bar child finishes the settings screen, and the ball goes with it.
        child(set, R.id.id_title_bar, 0).performClick();
        assertTrue(set.isFinishing());
        assertTrue(floats().isEmpty());
        // A controller is kept so the rebuilt screen can be driven through pause, stop and
        // destroy.
        ActivityController<LockSettingActivity> back = Robolectric.buildActivity(LockSettingActivity.class, intent).setup();
        Activity again = back.get();
        // The rebuilt screen reads back the stored alpha, width and vibration, and shows the ball
        // again.
        assertEquals(40, ((SeekBar) again.findViewById(R.id.id_seekbar_alpha)).getProgress());
        assertEquals(60, ((SeekBar) again.findViewById(R.id.id_seekbar_width)).getProgress());
        assertTrue(((Switch) child(again, R.id.id_vibrary_layout, 2)).isChecked());
        assertEquals(1, floats().size());
        again.onBackPressed();
        // Back, then the teardown steps, must leave no ball behind.
        back.pause().stop().destroy();
        assertTrue(floats().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionAsksAndShowsNothing() {
        // The float-lock flag is on but overlays are not allowed, so building the home screen adds
        // no ball while the icon still shows the stored on state.
        DataUtil.setFloatLock(app(), true);
        ShadowSettings.setCanDrawOverlays(false);
        Activity home = main();
        assertTrue(floats().isEmpty());
        assertIcon(home, R.drawable.lock_float);
        home.findViewById(R.id.id_float_layout).performClick();
        // Tapping the toggle opens overlay settings and shows the off icon, yet the stored flag
        // stays true.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened());
        assertIcon(home, R.drawable.lock_float_off);
        assertTrue(DataUtil.getFloatLock(app()));
        // The settings screen finishes during setup and also opens overlay settings.
        assertTrue(settings(new Intent(app(), LockSettingActivity.class)).isFinishing());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened());
        assertTrue(floats().isEmpty());
    }
}
