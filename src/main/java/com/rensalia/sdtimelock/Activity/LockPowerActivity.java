/*
 * Screen for choosing one of three lock methods, stored through DataUtil as lock type 0, 1 or 2.
 * Tapping an option's layout stores its number and at once redraws the selection. onResume also
 * redraws it from storage, so the marks always reflect the stored value.
 */
package com.rensalia.sdtimelock.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.R;
import com.rensalia.sdtimelock.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class LockPowerActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private ImageView mBtDialogUnchose;
    private ImageView mBtDialogChose;
    private LinearLayout mBtDialogLayout;
    private LinearLayout mBtPowerLayout;
    private ImageView mBtPowerUnchose;
    private ImageView mBtPowerChose;
    private ImageView mBtAsUnchose;
    private ImageView mBtAsChose;
    private LinearLayout mBtAsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_lock_power);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // The menu item also just closes the screen.
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showPowerType();
    }

    /**
     * Each option has a chosen and an unchosen icon, and each case shows exactly one chosen icon.
     * Type 0 marks the dialog option and 1 marks the power option. Any other value, including 2 or
     * an unexpected stored 5, marks the third option through default. The position of default
     * among the cases does not change which case matches.
     */
    private void showPowerType() {
        int type = DataUtil.getLockType(MyApp.getContext());
        switch (type) {
            case 1:
                mBtDialogChose.setVisibility(View.GONE);
                mBtDialogUnchose.setVisibility(View.VISIBLE);
                mBtPowerChose.setVisibility(View.VISIBLE);
                mBtPowerUnchose.setVisibility(View.GONE);
                mBtAsChose.setVisibility(View.GONE);
                mBtAsUnchose.setVisibility(View.VISIBLE);
                break;
            default:
                mBtDialogChose.setVisibility(View.GONE);
                mBtDialogUnchose.setVisibility(View.VISIBLE);
                mBtPowerChose.setVisibility(View.GONE);
                mBtPowerUnchose.setVisibility(View.VISIBLE);
                mBtAsChose.setVisibility(View.VISIBLE);
                mBtAsUnchose.setVisibility(View.GONE);
                break;
            case 0:
                mBtDialogChose.setVisibility(View.VISIBLE);
                mBtDialogUnchose.setVisibility(View.GONE);
                mBtPowerChose.setVisibility(View.GONE);
                mBtPowerUnchose.setVisibility(View.VISIBLE);
                mBtAsChose.setVisibility(View.GONE);
                mBtAsUnchose.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);

        mBtDialogUnchose = findViewById(R.id.bt_dialog_unchose);
        mBtDialogChose = findViewById(R.id.bt_dialog_chose);
        mBtDialogLayout = findViewById(R.id.bt_dialog_layout);

        mBtPowerUnchose = findViewById(R.id.bt_power_unchose);
        mBtPowerChose = findViewById(R.id.bt_power_chose);
        mBtPowerLayout = findViewById(R.id.bt_power_layout);

        mBtAsUnchose = findViewById(R.id.bt_as_unchose);
        mBtAsChose = findViewById(R.id.bt_as_chose);
        mBtAsLayout = findViewById(R.id.bt_as_layout);

        mBtDialogLayout.setOnClickListener(this);
        mBtPowerLayout.setOnClickListener(this);
        mBtAsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The three layouts map to 0, 1 and 2, the same numbers showPowerType reads back.
            case R.id.bt_dialog_layout:
                DataUtil.setLockType(MyApp.getContext(), 0);
                break;
            case R.id.bt_power_layout:
                DataUtil.setLockType(MyApp.getContext(), 1);
                break;
            case R.id.bt_as_layout:
                DataUtil.setLockType(MyApp.getContext(), 2);
                break;
        }
        // Redrawing right after the write keeps the icons in step without waiting for onResume. A
        // click on any other view just redraws the current choice.
        showPowerType();
    }
}
