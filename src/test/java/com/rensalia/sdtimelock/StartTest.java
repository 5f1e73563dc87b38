/*
 * Covers FirstActivity's first-launch agreement. Agreeing with the box ticked sets the first-tip
 * flag false and opens MainActivity; agreeing unticked toasts and stays, and disagreeing finishes
 * without storing. The privacy link opens a page bundled in assets, and a flag already false skips
 * the dialog. One test checks that EvenSDK's network listener reports a disconnect when there is
 * no mobile network info.
 */
package com.rensalia.sdtimelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.rensalia.sdtimelock.AD.ADSDK;
import com.rensalia.sdtimelock.AD.EvenSDK;
import com.rensalia.sdtimelock.Activity.FirstActivity;
import com.rensalia.sdtimelock.Activity.MainActivity;
import com.rensalia.sdtimelock.Activity.WebViewActivity;
import com.rensalia.sdtimelock.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: the agreement on first launch, then the home screen. */
public class StartTest extends TestBase {
    /**
     * Builds the splash without an intent; with nothing stored the first-tip flag reads true, so
     * the agreement dialog shows.
     */
    private Activity splash() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    @Test
    public void networkChangeWithoutMobileRadioIsReported() {
        // Removes the mobile network info, then the connectivity broadcast must yield exactly one
        // NETWORK_DISCONNECT and nothing else.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        List<EvenSDK.NetworkType> got = new ArrayList<>();
        // Only the type is collected; the wifi name is ignored.
        EvenSDK.getInstance().setOnNetWorkListener(app(), (type, wifiName) -> got.add(type));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(Arrays.asList(EvenSDK.NetworkType.NETWORK_DISCONNECT), got);
    }

    @Test
    public void agreeingStoresConsentAndOpensHome() {
        Activity splash = splash();
        Dialog agreement = ShadowDialog.getLatestDialog();
        ((CheckBox) agreement.findViewById(R.id.id_checkbox)).setChecked(true);
        agreement.findViewById(R.id.tv_sure).performClick();
        // Consent is stored as the first-tip flag turning false.
        assertFalse(DataUtil.getFisrtTip(app()));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The home screen built from the forwarded intent must not finish itself.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
    }

    @Test
    public void agreeingUncheckedWarnsAndStays() {
        Activity splash = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        // The flag stays true and no activity starts.
        assertTrue(DataUtil.getFisrtTip(app()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void disagreeingClosesAndStoresNothing() {
        Activity splash = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // The flag stays true, so the next launch asks again.
        assertTrue(splash.isFinishing());
        assertTrue(DataUtil.getFisrtTip(app()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreementPagesShipWithTheApp() throws Exception {
        Activity splash = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_private).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ADSDK.HOST + "/private.html", page.getStringExtra("url"));
        // Strips the asset URL prefix to get the asset path. The first byte must be positive, so
        // an empty file, which reads -1, fails.
        String asset = page.getStringExtra("url").replace("file:///android_asset/", "");
        try (InputStream in = app().getAssets().open(asset)) {
            assertTrue(in.read() > 0);
        }
    }

    @Test
    public void secondLaunchGoesStraightHome() {
        // With the flag already false, the splash forwards to MainActivity during setup.
        DataUtil.setFisrtTip(app(), false);
        Activity splash = splash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
