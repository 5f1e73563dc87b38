/*
 * Lists stored lock times as "HH:mm:ss" strings in TimeBean rows. The user can add a time, edit
 * it, delete it or switch it on and off. Each add or edit calls showTime, which reads every row
 * back and starts the timer alarm when any exist or cancels it when none do. The file also holds
 * helpers for the store page, time parsing and a live wallpaper served by DoubleService.
 */
package com.rensalia.sdtimelock.Activity;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.Bean.TimeBean;
import com.rensalia.sdtimelock.Bean.TimeBeanSqlUtil;
import com.rensalia.sdtimelock.Double.DoubleService;
import com.rensalia.sdtimelock.R;
import com.rensalia.sdtimelock.Util.AlarmUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;
import com.youyi.yyviewsdklibrary.View.MyListView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class LockTimeListActivity extends BaseActivity implements View.OnClickListener {
    private MyListView mIdListview;
    private TitleBarView mIdTitleBar;
    private TextView mIdAdd;
    private LinearLayout mIdEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_lock_timelist);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showTime();
    }

    /**
     * Reloads on every onResume and after each add or edit. The empty placeholder is only toggled
     * inside showListView, which this method calls only for a non-empty list.
     */
    public void showTime() {
        List<TimeBean> list = TimeBeanSqlUtil.getInstance().searchAll();
        if (list.size() > 0) {
            AlarmUtil.startTimerAlarm();
            showListView();
        } else {
            AlarmUtil.cancelTimer();
        }
        mIdListview.setAlpha(1);
    }

    private void initView() {
        mIdListview = findViewById(R.id.id_listview);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdAdd = findViewById(R.id.id_add);
        mIdEmpty = findViewById(R.id.id_empty);

        mIdAdd.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                addTime();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_add:
                addTime();
                break;
        }
    }

    private void addTime() {
        // Opens the time picker preset to 00:00:00; the chosen hours, minutes and seconds come
        // back in result.
        YYSDK.getInstance().choseTime(LockTimeListActivity.this, "添加时间", true, true, 0, 0, 0, new OnTimeBack() {
            @Override
            public void result(int h, int m, int s) {
                try {
                    // Zero-padding makes h=7, m=5, s=0 into "07:05:00", the fixed form getSpit
                    // later splits on ':'.
                    String str = String.format("%02d:%02d:%02d", h, m, s);
                    // A new entry starts enabled, with 0 and an empty string in its other fields.
                    TimeBean bean = new TimeBean(null, str, 0L, "", true);
                    TimeBeanSqlUtil.getInstance().add(bean);
                    showTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void openByMarket(Context activity, String pkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            // NEW_TASK is needed when the given Context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showListView() {
        List<TimeBean> list = TimeBeanSqlUtil.getInstance().searchAll();
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setAdapter(new MyAdapter(list));
        }
    }

    /**
     * Works directly on the list it is handed, so removing from mList changes what this adapter
     * shows. getItem and getItemId return fixed placeholders.
     */
    private class MyAdapter extends BaseAdapter {
        private List<TimeBean> mList;

        public MyAdapter(List<TimeBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call instead of reusing view, so each row's
            // listeners are always bound to its current bean.
            View rootView = View.inflate(LockTimeListActivity.this, R.layout.d_item_time, null);
            LinearLayout mIdMainLayout = rootView.findViewById(R.id.id_main_layout);
            SwitchCompat mIdSwitch = rootView.findViewById(R.id.id_switch);
            TextView mIdTime = rootView.findViewById(R.id.id_time);
            ImageView mIdMore = rootView.findViewById(R.id.id_more);

            mIdMainLayout.setVisibility(View.VISIBLE);

            final TimeBean timeBean = mList.get(i);
            mIdTime.setText(timeBean.getTime());
            // The checked state is set before the listener is attached, so filling the row does
            // not trigger a write.
            mIdSwitch.setChecked(timeBean.getEnable());
            mIdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    timeBean.setEnable(b);
                    // The same add call stores the changed bean; this path does not call showTime,
                    // so the alarm is not restarted on a toggle.
                    TimeBeanSqlUtil.getInstance().add(timeBean);
                }
            });

            mIdMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    String[] items = {"编辑", "删除"};
                    YYSDK.getInstance().showPopup(LockTimeListActivity.this, items, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position) {
                                case 0:
                                    // Splits the stored text so the picker opens on the current
                                    // value; "07:05:00" gives 7, 5 and 0.
                                    int h = getSpit(timeBean.getTime(), 0);
                                    int m = getSpit(timeBean.getTime(), 1);
                                    int s = getSpit(timeBean.getTime(), 2);
                                    YYSDK.getInstance().choseTime(LockTimeListActivity.this, "编辑时间", true, true, h, m, s, new OnTimeBack() {
                                        @Override
                                        public void result(int h, int m, int s) {
                                            try {
                                                String str = String.format("%02d:%02d:%02d", h, m, s);
                                                // The bean object is changed in place, then written
                                                // back and reloaded through showTime.
                                                timeBean.setTime(str);
                                                TimeBeanSqlUtil.getInstance().add(timeBean);
                                                showTime();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    break;
                                case 1:
                                    // Rows are deleted by their time text, not by a numeric id.
                                    TimeBeanSqlUtil.getInstance().delByID(timeBean.getTime());
                                    // The alarm moves to the next stored time, or is cancelled
                                    // with the last one.
                                    AlarmUtil.startTimerAlarm();
                                    // i is the row position captured when this row was built.
                                    mList.remove(i);
                                    // Removing the last row calls showListView, which re-reads
                                    // storage and reveals the empty placeholder. Otherwise only
                                    // the rows are redrawn.
                                    if (mList.size() == 0) {
                                        showListView();
                                    } else {
                                        notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                    });
                }
            });

            return rootView;
        }
    }

    /**
     * Returns field i of an "HH:mm:ss" string; for "07:05:00" and i=1, "05" becomes "5" and then
     * 5. An empty or null string gives 0, as does a missing field or a non-numeric one, through
     * the catch.
     */
    private int getSpit(String time, int i) {
        if (TextUtils.isEmpty(time)) return 0;
        try {
            String[] times = time.split(":");
            time = times[i];
            if (times[i].length() == 2 && times[i].startsWith("0")) {
                time = times[i].substring(1, 2);
            }
            return Integer.parseInt(time);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long parseTime(String time) {
        // The time is parsed against the epoch date in the device's default time zone. The
        // returned milliseconds are offset by that zone, and a parse failure also yields 0.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            return timeFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void openSafe() {
        try {
            // Opens the system live-wallpaper preview with DoubleService preselected; the user
            // still has to confirm it.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, DoubleService.class));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopSafe() {
        try {
            // clear resets the wallpaper to the system default; an IOException is only logged.
            WallpaperManager.getInstance(MyApp.getContext()).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isLiveWallpaperRunning(Context context, String pkg) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            // getWallpaperInfo is null for a static wallpaper, which makes the result false. It is
            // true only when the running live wallpaper's package equals pkg.
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(pkg))
                return true;
            else return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
