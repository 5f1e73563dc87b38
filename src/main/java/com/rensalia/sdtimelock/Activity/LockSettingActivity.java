/*
 * Settings screen for the floating lock button: opacity, width and vibration. It needs the overlay
 * permission that YYPerUtils checks. Without it, the screen requests the permission and closes.
 * With it, a preview button is shown if the float lock is off, and the seek bars resize and fade
 * it live. onResume loads the stored values into the controls. Back and onDestroy hide the preview
 * only when the float lock is still off.
 */
package com.rensalia.sdtimelock.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.R;
import com.rensalia.sdtimelock.Util.DataUtil;
import com.rensalia.sdtimelock.Util.FloatButtomUtils;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class LockSettingActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private SeekBar mIdSeekbarAlpha;
    private SeekBar mIdSeekbarWidth;
    private MyNameDetailView mIdVibraryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_lock_setting);
        initView();
        init();
        // setSeekBar is only reached with permission granted, so without it no listeners are ever
        // attached.
        if (YYPerUtils.hasOp()) {
            boolean lock = DataUtil.getFloatLock(MyApp.getContext());
            // When the float lock is already on, its button is left alone here and on exit. Only a
            // preview shown because the lock is off gets hidden.
            if (!lock) FloatButtomUtils.getInstance().show();
            setSeekBar();
        } else {
            YYPerUtils.openOp();
            finish();
        }
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                boolean lock = DataUtil.getFloatLock(MyApp.getContext());
                if (!lock) FloatButtomUtils.getInstance().hide();
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    private void setSeekBar() {
        mIdVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean checked) {
                // The vibration switch is saved as soon as it changes; there is no separate save
                // step.
                DataUtil.setLockVibrary(MyApp.getContext(), checked);
            }
        });

        mIdSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The raw progress value goes straight to FloatButtomUtils, so the usable range is
                // whatever max the layout gives this seek bar.
                FloatButtomUtils.getInstance().updateAlpha(MyApp.getContext(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mIdSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                FloatButtomUtils.getInstance().updateWidth(MyApp.getContext(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // setProgress fires onProgressChanged when the value differs, which reapplies the stored
        // opacity and width to the button once the listeners exist.
        mIdSeekbarAlpha.setProgress(DataUtil.getLockFloatAlpha(MyApp.getContext()));
        mIdSeekbarWidth.setProgress(DataUtil.getLockFloatWidth(MyApp.getContext()));
        mIdVibraryLayout.setChecked(DataUtil.getLockVibrary(MyApp.getContext()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview goes with the screen, however it is left.
        if (!DataUtil.getFloatLock(MyApp.getContext())) FloatButtomUtils.getInstance().hide();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSeekbarAlpha = findViewById(R.id.id_seekbar_alpha);
        mIdSeekbarWidth = findViewById(R.id.id_seekbar_width);
        mIdVibraryLayout = findViewById(R.id.id_vibrary_layout);
    }
}
