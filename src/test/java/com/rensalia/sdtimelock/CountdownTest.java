/*
 * Drives MainActivity's countdown buttons and checks the floating countdown ball by reading its
 * text. Time is moved forward with idleFor on the paused main looper, and the lock is checked
 * through TestBase.locked. Each test builds the home screen through TestBase.main. Most tests
 * first call adminEngine, so the device-admin engine and the overlay permission are in place
 * before any button is clicked.
 */
package com.rensalia.sdtimelock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.Float.DataEnum;
import com.rensalia.sdtimelock.wxapi.PayVIPActivity;
import com.rensalia.sdtimelock.wxapi.YYPaySDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** The countdown lock: presets and custom seconds on MainActivity, the countdown ball. */
public class CountdownTest extends TestBase {
    /**
     * Moves the paused main looper's clock forward by s seconds and runs the tasks that fall due,
     * so posted countdown ticks fire in order.
     */
    private static void pass(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /**
     * Reads the time shown on the first float view in the window manager; get(0) throws if no ball
     * is showing.
     */
    private String time() {
        return ((TextView) floats().get(0).findViewById(R.id.id_countdown_view)).getText().toString();
    }

    /**
     * Sets up the admin engine before building the home screen, then clicks the given countdown
     * button and drains the looper so the ball is added. Returns the home activity for callers
     * that inspect what it started.
     */
    private Activity start(int button) {
        adminEngine();
        Activity home = main();
        home.findViewById(button).performClick();
        idle();
        return home;
    }

    @Test
    public void presetLocksThroughEngineWhenTimeIsUp() {
        start(R.id.bt_dao1);
        assertEquals(1, floats().size());
        assertEquals("01:00", time());
        // After 59 of the 60 seconds the ball reads 00:01 and nothing is locked; the last second
        // locks the screen and removes the ball.
        pass(59);
        assertFalse(locked());
        assertEquals("00:01", time());
        pass(1);
        assertTrue(locked());
        assertTrue(floats().isEmpty());
        // Asking the app to show the countdown float again after it has finished adds nothing.
        MyApp.getInstance().showFloatView(DataEnum.FlotTime);
        assertTrue(floats().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionNothingShows() {
        Activity home = main();
        // Overlay permission is revoked after the home screen is built, so each of the three
        // buttons meets the missing permission at click time and opens overlay settings;
        // getNextStartedActivity pops one intent per loop.
        ShadowSettings.setCanDrawOverlays(false);
        for (int id : new int[]{R.id.bt_dao1, R.id.bt_dao5, R.id.bt_dao_user}) {
            home.findViewById(id).performClick();
            idle();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(MyApp.getInstance()).getNextStartedActivity().getAction());
        }
        assertTrue(floats().isEmpty());
        assertNull(dialog());
    }

    @Test
    public void tapPausesAndResumesAndCloseRemovesBallWithoutLock() {
        start(R.id.bt_dao5);
        assertEquals("05:00", time());
        View close = floats().get(0).findViewById(R.id.bt_net_close);
        // The close button starts hidden; a tap pauses the countdown and reveals it, and 3 seconds
        // later it is hidden again.
        assertEquals(View.GONE, close.getVisibility());
        floats().get(0).performClick();
        assertEquals(View.VISIBLE, close.getVisibility());
        pass(3);
        assertEquals(View.GONE, close.getVisibility());
        // While paused, 400 seconds pass without the 05:00 counter moving and without a lock.
        pass(400);
        assertFalse(locked());
        assertEquals("05:00", time());
        // A second tap resumes the countdown: 10 seconds later 05:00 reads 04:50.
        floats().get(0).performClick();
        pass(10);
        assertEquals("04:50", time());
        // Closing removes the ball, and the stopped countdown does not lock even after 400 more
        // seconds.
        close.performClick();
        assertTrue(floats().isEmpty());
        pass(400);
        assertFalse(locked());
    }

    @Test
    public void customSecondsNeedVipThenRunTheEnteredTime() {
        Activity home = start(R.id.bt_dao_user);
        // Without VIP the custom button shows no ball, only a dialog; its positive answer opens
        // the VIP payment screen.
        assertTrue(floats().isEmpty());
        answer(true);
        assertEquals(PayVIPActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Stores session s1 with VIP set and an expiry far ahead, so the next click takes the VIP
        // path.
        YYPaySDK.setState(app(), "s1", true, "2199-01-01", false, "", "");
        home.findViewById(R.id.bt_dao_user).performClick();
        // The dialog's custom view is the seconds field, prefilled with 60. Masking with
        // TYPE_MASK_CLASS drops variation flags, so only the number class is compared.
        EditText seconds = (EditText) shadowOf(dialog()).getView();
        assertEquals("60", seconds.getText().toString());
        assertEquals("单位：秒", seconds.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, seconds.getInputType() & InputType.TYPE_MASK_CLASS);
        seconds.setText("90");
        answer(true);
        // 90 entered seconds show as 01:30; after 89 seconds nothing is locked, and one more
        // second locks.
        assertEquals("01:30", time());
        pass(89);
        assertFalse(locked());
        pass(1);
        assertTrue(locked());
        assertTrue(floats().isEmpty());
    }
}
