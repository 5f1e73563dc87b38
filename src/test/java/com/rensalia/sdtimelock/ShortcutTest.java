/*
 * Pins the lock shortcut from MainActivity, then opens the pinned shortcut's intent in
 * IntentActivity and checks that it locks through the admin engine and finishes. Declining the
 * dialog instead opens this app's details page in system settings.
 */
package com.rensalia.sdtimelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;

import com.rensalia.sdtimelock.Activity.IntentActivity;
import com.rensalia.sdtimelock.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The desktop lock shortcut of the home screen. */
public class ShortcutTest extends TestBase {
    @Test
    public void pinnedShortcutLocksThroughEngineAndStepsOpenSettings() {
        adminEngine();
        MainActivity home = main();
        home.findViewById(R.id.id_home_layout).performClick();
        // The positive answer pins the shortcut, and the first pinned entry is taken.
        answer(true);
        ShortcutInfo pin = app().getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("桌面锁屏", pin.getShortLabel());
        assertFalse(locked());
        // Nothing is locked until IntentActivity handles the shortcut's intent during setup.
        Activity target = Robolectric.buildActivity(IntentActivity.class, pin.getIntent()).setup().get();
        assertTrue(locked());
        assertTrue(target.isFinishing());

        home.findViewById(R.id.id_home_layout).performClick();
        // A second click answered negative opens this package's details screen in settings.
        answer(false);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }
}
