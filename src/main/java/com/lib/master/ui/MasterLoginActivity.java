/*
 * Shows an account and password form and reports the login2AppGame outcome to one static callback.
 * createIntent stores that callback and builds the launch Intent, so it must be called before the
 * activity starts. A later call replaces the callback for every instance. The base class hooks set
 * the orientation and layout, fill and prefill the fields, and wire the two buttons. The login
 * button passes the trimmed input to LoginUtil and finishes after forwarding the result, while
 * cancel and back both report code -100101.
 */
package com.lib.master.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.LoginUtil;
import com.lib.master.utils.ResUtils;
import com.master.callback.MasterCallBack;
import com.master.model.MasterConfig;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;

public class MasterLoginActivity extends MasterBaseActivity {
    private TextView tvTitle;
    private EditText etAccount;
    private EditText etPwd;
    private Button btnLogin;
    private Button btnCancel;
    private TextView tvExplain;
    /**
     * Resolved when the activity instance is built, so MasterApplication.masterResInfo must
     * already be set by then.
     */
    int layoutId = MasterApplication.masterResInfo.getLayoutId("master_ui_login");
    private boolean isSwitch;
    /**
     * Static so createIntent can hand it over before the activity exists; login and onBackPressed
     * read it.
     */
    private static MasterCallBack<MasterGotUserInfo> masterLoginCallBack;

    @Override
    void onCreateByBase(Bundle savedInstanceState) {
        // Orientation follows the SDK config, not the isLandscape extra that createIntent adds.
        boolean isLandscape = MasterSDK.getInstance().getMasterConfig().isLandscape();
        // getBoolean gives false when the extra is absent, and createIntent adds only isLandscape,
        // so isSwitch stays false for intents built there.
        isSwitch = getIntent().getExtras().getBoolean("isSwitch");
        if (isLandscape) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(ResUtils.getContentView(this, layoutId));
    }

    @Override
    void initViews() {
        tvTitle = (TextView) findViewById(MasterApplication.masterResInfo.getId("master_login_title"));
        etAccount = (EditText) findViewById(MasterApplication.masterResInfo.getId("master_account"));
        etPwd = (EditText) findViewById(MasterApplication.masterResInfo.getId("master_pwd"));
        btnLogin = (Button) findViewById(MasterApplication.masterResInfo.getId("master_login"));
        btnCancel = (Button) findViewById(MasterApplication.masterResInfo.getId("master_cancel"));
        tvExplain = (TextView) findViewById(MasterApplication.masterResInfo.getId("master_login_explain"));

        tvTitle.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_title")));
        etAccount.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_account")));
        etPwd.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_pwd")));
        btnLogin.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login")));
        btnCancel.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_cancel")));
        tvExplain.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_explain")));
        // The account text loaded from resources is replaced here with a value chosen by the debug
        // flag, and the password is then prefilled with a fixed string.
        if (MasterSDK.getInstance().masterConfig.isDebug()) {
            etAccount.setText("sampleuser001");
        } else {
            etAccount.setText("sampleuser011");
        }
        etPwd.setText("PASSWORD_PLACEHOLDER");
    }

    @Override
    void operate() {

    }

    @Override
    void setMyListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 返回视为取消登陆
     */
    @Override
    public void onBackPressed() {
        // super runs first and closes the screen by default. The cancel button also comes through
        // here, so cancel and back report the same failure.
        super.onBackPressed();
        if (masterLoginCallBack != null) {
            masterLoginCallBack.onFailed(new MasterErrorInfo(-100101, "登陆取消"));
        }
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // Input that is empty after trimming, e.g. only spaces, shows a toast and reports nothing
        // to the callback.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "account or password can't empty", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a callback from createIntent, the login is skipped silently.
        if (masterLoginCallBack == null)
            return;
        new LoginUtil(this).login2AppGame(account, pwd, new MasterCallBack<MasterGotUserInfo>() {
            @Override
            public void onSuccess(MasterGotUserInfo masterGotUserInfo) {
                masterLoginCallBack.onSuccess(masterGotUserInfo);
                // finish follows both outcomes, so the screen closes whether the login succeeded
                // or not.
                finish();
            }

            @Override
            public void onFailed(MasterErrorInfo error) {
                masterLoginCallBack.onFailed(error);
                finish();
            }
        });
    }

    public static Intent createIntent(Context context, MasterConfig config, MasterCallBack<MasterGotUserInfo> callBack) {
        masterLoginCallBack = callBack;
        Intent intent = new Intent(context, MasterLoginActivity.class);
        // Only isLandscape is added, which keeps the extras non-null when onCreateByBase reads
        // isSwitch.
        intent.putExtra("isLandscape", config.isLandscape());
        return intent;
    }
}
