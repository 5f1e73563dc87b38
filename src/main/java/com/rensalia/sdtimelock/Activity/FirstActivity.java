/*
 * Splash screen that holds back app start-up until the user accepts the service agreement and
 * privacy policy once. onCreate goes full screen and calls showTip. On first launch, showTip shows
 * a dialog that cannot be cancelled; otherwise it skips straight on. Both paths run startInit and
 * then showAD. The ad callback calls jumMain, which opens MainActivity and finishes this screen.
 */
package com.rensalia.sdtimelock.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.rensalia.sdtimelock.AD.ADSDK;
import com.rensalia.sdtimelock.AD.MyApp;
import com.rensalia.sdtimelock.R;
import com.rensalia.sdtimelock.Util.DataUtil;
import com.rensalia.sdtimelock.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {
    private static final String TAG = "SplashActivity00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws when the
        // window's content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_splash);
        showTip();
    }

    /**
     * Kept as a field so a second call to showTip can dismiss a dialog that is still showing
     * before building a new one.
     */
    private Dialog mDialog;
    private void showTip() {
        // Stays true until the agree button stores false, so the dialog shows again on every
        // launch until the user accepts.
        boolean first = DataUtil.getFisrtTip(this);
        if (first) {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.d_dialog_xy_agreement);
            // With cancelable off, neither back nor an outside tap closes the dialog, so only the
            // disagree and agree buttons leave it.
            mDialog.setCancelable(false);
            TextView mContent = mDialog.findViewById(R.id.id_content);
            TextView tv_server = mDialog.findViewById(R.id.tv_server);//服务协议
            TextView tv_private = mDialog.findViewById(R.id.tv_private);//隐私政策
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);//不同意
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);//同意
            CheckBox mCheckBox = mDialog.findViewById(R.id.id_checkbox);

            String content = "感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。";
            mContent.setText(content);
            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both link handlers reuse the shared mIntent field and open the same
                    // WebViewActivity, passing only a different title and page path.
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST+"/server.html");
                    startActivity(mIntent);
                }
            });
            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST+"/private.html");
                    startActivity(mIntent);
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disagreeing stores nothing, so the activity simply closes and the dialog
                    // returns on the next launch.
                    mDialog.dismiss();
                    finish();
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreeing without the checkbox ticked only shows a toast and leaves the
                    // dialog open.
                    if (!mCheckBox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is stored first, then startInit runs before showAD, the same order
                    // as the returning-user branch.
                    DataUtil.setFisrtTip(FirstActivity.this, false);
                    MyApp.getInstance().startInit();
                    mDialog.dismiss();
                    showAD();
                }
            });
        } else {
            MyApp.getInstance().startInit();
            showAD();
        }
    }

    private Intent mIntent;
    private void showAD() {
        MyApp.getInstance().initAD();
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean mIsOpen) {
                // The mIsOpen result is ignored, so the main screen opens whether or not an ad was
                // shown.
                jumMain();
            }
        });
    }
    //跳转到主页面
    private void jumMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so back cannot leave the splash while the dialog or
            // ad is up.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
