/*
 * Opens MainActivity with a fixed Android ID and checks the navigation drawer. It covers the
 * account header as the stored login changes, the intent each drawer item starts, the user-data
 * request logged under the SettingFragment tag, and the logout dialog. Login state is written
 * through YYPaySDK.setState, and the tests then pause and resume the activity before reading the
 * header again. Started intents are popped one at a time from the shadow activity, so each click's
 * intent must be read before the next click.
 */
package com.rensalia.sdtimelock;

import static android.os.Looper.getMainLooper;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensalia.sdtimelock.AD.ADSDK;
import com.rensalia.sdtimelock.Activity.WebViewActivity;
import com.rensalia.sdtimelock.Activity.sudianttlockToolActivity001;
import com.rensalia.sdtimelock.Activity.zhimingBaseSetActivity001;
import com.rensalia.sdtimelock.wxapi.AboutUsActivity;
import com.rensalia.sdtimelock.wxapi.LoginActivity;
import com.rensalia.sdtimelock.wxapi.YYPaySDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** MainActivity's drawer: the account area, its items and the account request. */
public class DrawerTest extends TestBase {
    /**
     * Home screen built by home(); it must be set before any helper that reads views.
     */
    private Activity home;

    /**
     * Writes ANDROID_ID before the activity is built, so the user id that is shown and copied is
     * dev42.
     */
    private void home() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        home = main();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks, drains the looper and pops the next intent the activity started; if nothing was
     * started the result is null and screen() throws.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Name of the class an intent targets; it needs an explicit component.
     */
    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Clears captured logs first so logged() sees only this pause-resume cycle; the pause and
     * resume run on the existing instance without recreating it.
     */
    private void resume() {
        ShadowLog.clear();
        getInstrumentation().callActivityOnPause(home);
        getInstrumentation().callActivityOnResume(home);
        idle();
    }

    /**
     * Stores session s1 with an expiry far ahead; vip chooses between the member and non-member
     * state.
     */
    private void login(boolean vip) {
        YYPaySDK.setState(app(), "s1", vip, "2199-01-01", false, "", "");
    }

    /**
     * Sets the active network to a wifi info whose available and connected flags both equal up.
     */
    private void network(boolean up) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, up, up));
    }

    /**
     * True only if some SettingFragment log entry equals msg exactly.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("SettingFragment")) if (i.msg.equals(msg)) return true;
        return false;
    }

    @Test
    public void accountAreaFollowsStoredLogin() {
        home();
        // Logged out: the prompt texts show, and the id row, VIP badge and logout button are all
        // hidden.
        assertEquals("登录账号", text(R.id.id_user_name));
        assertEquals("登录账号，畅享专属权益", text(R.id.id_offtime));
        assertFalse(shown(R.id.id_user_id_layout) || shown(R.id.id_vip_yes) || shown(R.id.id_login_out));
        login(true);
        resume();
        // After a VIP login and a resume, the id row shows the Android ID, and the far expiry is
        // shown as the permanent-member text.
        assertEquals("dev42", text(R.id.id_user_id));
        assertEquals("到期时间：永久会员", text(R.id.id_offtime));
        assertTrue(shown(R.id.id_vip_yes) && shown(R.id.id_user_id_layout) && shown(R.id.id_login_out));
    }

    @Test
    public void itemsOpenTheirScreens() {
        home();
        DrawerLayout drawer = home.findViewById(R.id.id_drawlayout);
        ((ViewGroup) home.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll(); // what a drawn frame does
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(LoginActivity.class.getName(), screen(click(R.id.id_login_layout)));
        assertEquals(AboutUsActivity.class.getName(), screen(click(R.id.id_about_us)));
        Intent page = click(R.id.id_private);
        assertEquals(WebViewActivity.class.getName(), screen(page));
        // The privacy and service items open WebViewActivity with a url built from ADSDK.HOST.
        assertEquals(ADSDK.HOST + "/private.html", page.getStringExtra("url"));
        assertEquals(ADSDK.HOST + "/server.html", click(R.id.id_server).getStringExtra("url"));
        Intent market = click(R.id.id_bt_update);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Update opens this package's store page through a market URI.
        assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());
        Intent mail = click(R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The feedback mail body must contain each of the three string resources.
        for (int s : new int[]{R.string.pbb, R.string.pdn, R.string.qsn})
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(s)));
        Intent share = click(R.id.id_bt_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        click(R.id.id_user_id_copy);
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the user id puts the Android ID on the clipboard and shows a success toast.
        assertEquals("dev42", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());
        // A long press on the float icon starts two activities; they are popped in the order they
        // were started.
        home.findViewById(R.id.id_float_img).performLongClick();
        assertEquals(sudianttlockToolActivity001.class.getName(), screen(shadowOf(home).getNextStartedActivity()));
        assertEquals(zhimingBaseSetActivity001.class.getName(), screen(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void requestNeedsNetworkAndSession() {
        // With a stored session but the network down, the resume logs getUserData002.
        login(false);
        network(false);
        home();
        resume();
        assertTrue(logged("getUserData002"));
        network(true);
        // With the network up but logged out, the resume still logs getUserData002, so the request
        // needs both a network and a session.
        YYPaySDK.getInstance().loginOut();
        resume();
        assertTrue(logged("getUserData002"));
        // With a session again, this cycle's cleared log holds getUserData003 and no
        // getUserData002.
        login(false);
        resume();
        assertFalse(logged("getUserData002"));
        assertTrue(logged("getUserData003"));
    }

    @Test
    public void logoutAsksThenClears() {
        login(true);
        home();
        home.findViewById(R.id.id_login_out).performClick();
        // Declining the dialog leaves session s1 in place.
        answer(false);
        assertEquals("s1", YYPaySDK.getSessionID(app()));
        home.findViewById(R.id.id_login_out).performClick();
        assertEquals("您是否要退出登录么？", shadowOf(dialog()).getMessage());
        // Confirming clears the session to an empty string and the VIP flag. The header returns to
        // its logged-out state without another resume.
        answer(true);
        assertEquals("", YYPaySDK.getSessionID(app()));
        assertFalse(YYPaySDK.getVip(app()));
        assertEquals("登录账号", text(R.id.id_user_name));
        assertFalse(shown(R.id.id_login_out) || shown(R.id.id_vip_yes));
    }
}
