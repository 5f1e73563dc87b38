package com.rensalia.sdtimelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rensalia.sdtimelock.Activity.LockTimeListActivity;
import com.rensalia.sdtimelock.Activity.MainActivity;
import com.rensalia.sdtimelock.Bean.TimeBean;
import com.rensalia.sdtimelock.Bean.TimeBeanSqlUtil;
import com.rensalia.sdtimelock.Util.AlarmUtil;
import com.rensalia.sdtimelock.wxapi.YYPaySDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;

/** Timed locks: the list of times and the alarm that locks at them. */
public class TimeListTest extends TestBase {
    private static TimeBeanSqlUtil db() {
        return TimeBeanSqlUtil.getInstance();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the set alarm after checking it is set at time t. */
    private void fire(String t) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(t, new SimpleDateFormat("HH:mm:ss").format(alarm.getTriggerAtMs()));
        alarms().fireAlarm(alarm);
        idle();
    }

    private LockTimeListActivity screen(String time) {
        adminEngine();
        main();
        db().add(new TimeBean(null, time, 0L, "", true));
        return Robolectric.buildActivity(LockTimeListActivity.class).setup().get();
    }

    private static View row(Activity a, int i) {
        idle();
        return ((ListView) a.findViewById(R.id.id_listview)).getChildAt(i);
    }

    private static String time(View row) {
        return ((TextView) row.findViewById(R.id.id_time)).getText().toString();
    }

    /** Sets the open picker to v and confirms; answers the time it opened at. */
    private static String pick(int... v) {
        ViewGroup g = (ViewGroup) shadowOf(dialog()).getView();
        int[] was = new int[3];
        for (int i = 0; i < 3; i++) {
            NumberPicker p = (NumberPicker) g.getChildAt(i);
            was[i] = p.getValue();
            p.setValue(v[i]);
        }
        answer(true);
        return String.format("%02d:%02d:%02d", was[0], was[1], was[2]);
    }

    private void more(View row, int item) {
        row.findViewById(R.id.id_more).performClick();
        ((ViewGroup) shadowOf((Application) app()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
        idle();
    }

    @Test
    public void addedTimeLocksWhenItsAlarmFires() {
        YYPaySDK.setState(app(), "s", true, "", false, "", "");
        adminEngine();
        MainActivity home = main();
        home.findViewById(R.id.id_time_layout).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LockTimeListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(LockTimeListActivity.class, open).setup().get();
        list.findViewById(R.id.id_add).performClick();
        assertEquals("00:00:00", pick(7, 5, 30));
        assertEquals("07:05:30", time(row(list, 0)));
        assertFalse(locked());
        fire("07:05:30");
        assertTrue(locked());
    }

    @Test
    public void switchedOffTimeDoesNotLockUntilSwitchedOn() {
        Activity list = screen("07:05:30");
        View sw = row(list, 0).findViewById(R.id.id_switch);
        sw.performClick();
        assertFalse(db().searchAll().get(0).getEnable());
        fire("07:05:30");
        assertFalse(locked());
        sw.performClick();
        assertTrue(db().searchAll().get(0).getEnable());
        fire("07:05:30");
        assertTrue(locked());
    }

    @Test
    public void editIsStoredShownAndSetsTheAlarm() {
        Activity list = screen("07:05:30");
        more(row(list, 0), 0);
        assertEquals("07:05:30", pick(21, 40, 0));
        List<TimeBean> all = db().searchAll();
        assertEquals(1, all.size());
        assertEquals("21:40:00", all.get(0).getTime());
        assertEquals("21:40:00", time(row(list, 0)));
        fire("21:40:00");
        assertTrue(locked());
    }

    @Test
    public void deletingTheLastTimeShowsTheEmptyView() {
        Activity list = screen("07:05:30");
        assertEquals(View.GONE, list.findViewById(R.id.id_empty).getVisibility());
        more(row(list, 0), 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.id_empty).getVisibility());
        assertTrue(db().searchAll().isEmpty());
        assertNull(row(list, 0));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void withoutVipTheListAsksForPurchase() {
        MainActivity home = main();
        home.findViewById(R.id.id_time_layout).performClick();
        assertEquals("此功能需要会员才可以支持哦！", shadowOf(dialog()).getMessage());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void receiverLocksInAProcessStartedForIt() throws Exception {
        adminEngine();
        db().initDbHelp(app());
        db().add(new TimeBean(null, "08:00:00", 0L, "", true));
        Field helper = TimeBeanSqlUtil.class.getDeclaredField("mHelper");
        helper.setAccessible(true);
        helper.set(db(), null);
        app().sendBroadcast(new Intent(app(), AlarmUtil.TimerReceiver.class).putExtra("time", "08:00:00"));
        idle();
        assertTrue(locked());
        fire("08:00:00");
    }
}
