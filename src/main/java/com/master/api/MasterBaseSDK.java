/*
 * The channel-independent part of the master SDK, which each channel SDK extends. It takes the
 * settings file at start (orientation, debug, the master server's address and the channel's
 * keys), keeps the game's login and pay callbacks, sends logins and orders to the master server,
 * opens the master account screen, shows the quit prompt and commits a stored crash when the game
 * starts. The lifecycle calls that the game forwards do nothing here; a channel overrides those
 * it needs.
 */
package com.master.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lib.master.ui.MasterLoginActivity;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.http.HttpTask;
import com.master.http.RequestUrls;
import com.master.model.MasterConfig;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterSDKConfigInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterLoginChannel;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.master.support.CrashHandler;
import com.master.task.MasterGotUserTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

/**
 * A channel SDK subclasses this and supplies the four abstract methods. initSettings has to run
 * before any request, because the server address, masterConfig and configInfo are all set there
 * and stay null until then.
 */
public abstract class MasterBaseSDK {
    protected static final Object objects = new Object();
    /**
     * Built by initSettings from the keys of getConfigKeys. MasterApplication hands it to
     * CrashHandler right after initSettings.
     */
    protected MasterSDKConfigInfo configInfo;
    /**
     * userCenter passes this into the account screen's intent. It is null if initSettings has not
     * run.
     */
    public MasterConfig masterConfig;
    /**
     * Holds only the latest callback, because login and userCenter each overwrite it.
     */
    protected MasterCallBack<MasterGotUserInfo> loginCallBack;
    /**
     * Kept by doPayBySDK. Nothing in this class answers it.
     */
    protected MasterCallBack<Bundle> payCallBack;

    /**
     * Sent as the channel field of every MasterLogTrackInfo, and getPlatformVersion as its version
     * field.
     */
    public abstract String getChannelName();

    /**
     * Names the settings keys copied into configInfo. Keys missing from the file map to null.
     */
    public abstract String[] getConfigKeys();

    public abstract String getPlatformVersion();

    public abstract boolean hadPlatformQuitUI();

    /**
     * Takes the settings file that the application reads when it starts.
     */
    public void initSettings(Properties settings) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing key, "yes"
        // or "1" all give false. An unreadable settings file arrives here as empty Properties and
        // yields portrait, non-debug.
        masterConfig = new MasterConfig(Boolean.parseBoolean(settings.getProperty("isLandscape")),
                Boolean.parseBoolean(settings.getProperty("isDebug")));
        configInfo = new MasterSDKConfigInfo(settings, getConfigKeys());
        // A file without serverUrl stores null, and RequestUrls then builds addresses that begin
        // with the text null. Each request then fails inside HttpTask and answers with an empty
        // body.
        RequestUrls.setServerUrl(settings.getProperty("serverUrl"));
    }

    public MasterConfig getMasterConfig() {
        return masterConfig;
    }

    public MasterSDKConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void initGameActivity(Activity gameOrPlatformActivity) {
    }

    /**
     * The base only keeps the callback; nothing in this class answers it.
     */
    public void login(Context context, MasterCallBack<MasterGotUserInfo> loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    /**
     * Goes straight to the master account screen; userCenter does not read platform.
     */
    public void login2(Context context, MSPlatform platform, MasterCallBack<MasterGotUserInfo> loginCallBack) {
        userCenter(context, platform, loginCallBack);
    }

    /**
     * Opens the master account screen, which answers loginCallBack.
     */
    public void userCenter(Context context, MSPlatform platform, MasterCallBack<MasterGotUserInfo> loginCallBack) {
        this.loginCallBack = loginCallBack;
        // The callback travels in the intent together with masterConfig.
        context.startActivity(MasterLoginActivity.createIntent(context, masterConfig, loginCallBack));
    }

    public void logout(Context context, MasterCallBack<Object> logoutCallBack) {
    }

    public void setFloatViewSwitchAccountListener(Context context, MasterCallBack<MasterGotUserInfo> switchLoginCallBack) {
    }

    public void submitUserInfo(Context context, MasterGameAction masterGameAction, MasterPlatformSubUserInfo masterPlatform) {
    }

    public void doPayBySDK(Context context, MasterCpPayInfo masterPayInfo, MasterCallBack<Bundle> payCallBack) {
        this.payCallBack = payCallBack;
    }

    /**
     * Sends a channel's login to the master server and answers with the master user.
     */
    protected void onGotUserInfo(Activity activity, String channel, Map<String, String> map, MasterCallBack<MasterGotUserInfo> callBack) {
        // This is the same request LoginUtil sends for a master account, with the channel's name
        // in place of APPGAME. Both logins therefore return a MasterGotUserInfo the same way.
        MasterGotUserTask.newInstance(activity).doRequest(new MasterLoginChannel(channel, map), callBack);
    }

    /**
     * Asks the master server for an order for the payment; the server's refusal reaches onFailed
     * with its message.
     */
    protected void onGotOrderInfo(Context context, String channel, MasterCpPayInfo payInfo, Map<?, ?> paramMap,
                                  final MasterCallBack<MasterGotPayInfo> callBack) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("channel", channel));
        // getCpUserInfo must be set on the pay info, or this throws before any request is sent.
        // Null field values are sent by HttpTask as empty.
        params.add(new BasicNameValuePair("user_id", payInfo.getCpUserInfo().getUserId()));
        params.add(new BasicNameValuePair("role_id", payInfo.getCpUserInfo().getRoleId()));
        params.add(new BasicNameValuePair("role_name", payInfo.getCpUserInfo().getRoleName()));
        params.add(new BasicNameValuePair("zone_id", payInfo.getZoneId()));
        params.add(new BasicNameValuePair("trade_id", payInfo.getTradeId()));
        params.add(new BasicNameValuePair("product_id", payInfo.getProductId()));
        params.add(new BasicNameValuePair("product_name", payInfo.getProductName()));
        params.add(new BasicNameValuePair("amount", payInfo.getAmount()));
        params.add(new BasicNameValuePair("developer_url", payInfo.getDeveloperUrl()));
        params.add(new BasicNameValuePair("extra_data", payInfo.getExtraData()));
        // Extra entries follow the fixed fields. Keys go through String.valueOf, and each value
        // must be a String or the cast throws. A key such as channel does not replace the fixed
        // one but is sent a second time.
        for (Map.Entry<?, ?> param : paramMap.entrySet()) {
            params.add(new BasicNameValuePair(String.valueOf(param.getKey()), (String) param.getValue()));
        }
        HttpTask.newInstance().request(RequestUrls.getOrderUrl(), params, new MasterHttpCallBack() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    // Status is compared ignoring case, so OK also succeeds. A missing status
                    // reads as empty and takes the refusal branch.
                    if ("ok".equalsIgnoreCase(json.optString("status"))) {
                        // The amount comes from the server's answer, not from payInfo. A missing
                        // order_id or amount throws JSONException and lands in the catch below.
                        callBack.onSuccess(new MasterGotPayInfo(json.getString("order_id"), json.getString("amount")));
                    } else {
                        // A missing msg reaches onFailed as an empty string.
                        callBack.onFailed(new MasterErrorInfo(-99999, json.optString("msg")));
                    }
                } catch (JSONException e) {
                    // A failed request gives an empty body, and new JSONObject("") throws, so
                    // network errors end up here too.
                    callBack.onFailed(new MasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                }
            }

            // A cancelled request answers the callback with neither success nor failure.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Asks the player to confirm quitting the game.
     */
    public void quit(Context context, final MasterQuitCallBack callBack) {
        // The positive button calls quit and the negative calls cancel. Closing the dialog another
        // way, such as with back, calls neither.
        new AlertDialog.Builder(context)
                .setTitle("确认退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.quit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                }).show();
    }

    public void destroySDK(Context context) {
    }

    /**
     * Commits a crash that the last run stored.
     */
    public void onCreate(Activity activity) {
        // This is the only lifecycle hook in this class with a body; the ones below stay empty
        // unless a channel overrides them.
        CrashHandler.checkLocalCrash(activity, this);
    }

    public void onStart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
    }
}
