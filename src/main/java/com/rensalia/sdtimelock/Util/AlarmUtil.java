package com.rensalia.sdtimelock.Util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.AD.PowerAdmin;
import com.rensalia.sdtimelock.Bean.TimeBean;
import com.rensalia.sdtimelock.Bean.TimeBeanSqlUtil;

import java.util.Calendar;

/**
 * One alarm at the next lock time; when it fires, TimerReceiver locks if that time is enabled and sets
 * the next.
 */
public class AlarmUtil {

    /**
     * Sets the alarm for the next stored time after now, or cancels it when none is stored. Disabled times
     * count too, so switching one on or off needs no new alarm.
     */
    public static void startTimerAlarm() {
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        String nextTime = null;
        for (TimeBean bean : TimeBeanSqlUtil.getInstance().searchAll()) {
            long at = nextMillis(bean.getTime(), now);
            if (at < next) {
                next = at;
                nextTime = bean.getTime();
            }
        }
        if (nextTime == null) {
            cancelTimer();
            return;
        }
        AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, getPendingIntent(nextTime));
    }

    public static void cancelTimer() {
        AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(null));
    }

    private static PendingIntent getPendingIntent(String time) {
        Intent intent = new Intent(MyApp.getContext(), TimerReceiver.class).putExtra("time", time);
        return PendingIntent.getBroadcast(MyApp.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The first moment after now at the "HH:mm:ss" time: today, or tomorrow when it has passed.
     */
    static long nextMillis(String time, long now) {
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, Integer.parseInt(parts[2]));
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Locks when the time it was set for is still stored and enabled, then sets the next alarm. The
     * process may have been started for it, so the app's setup runs first.
     */
    public static class TimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyApp.getInstance().startInit();
            String time = intent.getStringExtra("time");
            for (TimeBean bean : TimeBeanSqlUtil.getInstance().searchAll()) {
                if (bean.getTime().equals(time) && bean.getEnable()) {
                    PowerAdmin.getInstance().lock(MyApp.getContext());
                    break;
                }
            }
            startTimerAlarm();
        }
    }
}
