/*
 * Connects a Unity game to the MasterSDK login, payment and account services. Unity scripts call
 * the static methods, which use the single activity instance to move onto the UI thread and call
 * the SDK. SDK callbacks answer back through UnitySendMessage to the methods named by the
 * constants on the TaptapSDKInterface game object. The shared state is the static _instance, the
 * _userInfo stored by the login and switch callbacks, the two flags that choose how the next Login
 * behaves, and the cached role and server strings read by Pay. Pay and SubmitGamerInfo read
 * _userInfo, so a login must have succeeded before they run.
 */
package com.velnetor.taptap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.user.MasterCpUserInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.velnetor.statistics.Collect;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends UnityPlayerActivity {
    /**
     * Set by the first onCreate and cleared when that activity is destroyed; every static entry
     * point dereferences it, so Unity must not call them before that activity exists.
     */
    private static GameActivity _instance;
    private MasterSDK _sdk;
    private MasterGotUserInfo _userInfo;
    /**
     * Set by Logout so that the next Login opens userCenter instead of a fresh login; cleared at
     * the end of every Login.
     */
    boolean _logoutAccount = false;
    /**
     * Set by a successful account switch so that the next Login replays the cached user without
     * calling the SDK; cleared at the end of every Login.
     */
    boolean _switchAccount = false;
    static float _extractProgress = 0.0f;
    // 游戏对象和过程消息处理
    static final String NameOfGameObject = "TaptapSDKInterface";  // unity的:脚本名
    /**
     * UnitySendMessage calls Unity methods by name, so these strings must match the method names
     * in the receiving script exactly.
     */
    static final String NameOfOnLoginSucceed = "OnLoginSucceed";
    static final String NameOfOnLoginFailed = "OnLoginFailed";
    static final String NameOfOnLogout = "OnLogout";
    static final String NameOfOnQuitSure = "OnQuitSure";
    static final String NameOfOnQuitCancel = "OnQuitCancel";
    static final String NameOfOnPayResult = "OnPayResult";
    static final String NameOfOnUserInvalid = "OnUserInvalid";
    static final String NameOfSwitchUser = "OnSwitchUser";
    static final String NameOfSwitchUserFailed = "OnSwitchUserFailed";


    // 角色信息
    static String _roleID = "";
    /**
     * Start empty and stay empty until UpdateRoleInfo runs; Pay sends whatever is cached at that
     * moment.
     */
    static String _roleName = "";
    static String _roleLevel = "";
    static String _vipLevel = "";
    // 服务器信息
    static String _serverID = "";
    /**
     * Cached by UpdateServerInfo and sent by Pay as the zone id and name.
     */
    static String _serverName = "";

    // 初始化，
    void initSDK() {
        // Field initializers run before onCreate, so switchCallback already exists when it is
        // registered as the float-view switch-account listener here.
        _sdk = MasterSDK.getInstance();
        _sdk.initGameActivity(this);
        _sdk.onCreate(this);
        _sdk.setFloatViewSwitchAccountListener(this, switchCallback);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps one live instance: a second activity finishes at once, so the statics keep
        // pointing at the first one.
        if (_instance == null) {
            _instance = this;

            // If SDK init throws, Collect.Init is skipped and _sdk is nulled; the lifecycle
            // forwards below check for null so the game can still run.
            try {
                initSDK();
                Collect.Init(this, _sdk.getChannelName());
            }
            catch (Exception e) {
                Log.e("sdklogin", "Init SDK failed.");
                _sdk = null;
            }

            try {
                // The first_launch flag survives restarts in preferences, so NotifyInstall fires
                // once per install while NotifyLaunch fires on every first-instance create.
                SharedPreferences preferences = getSharedPreferences("cadria", MODE_PRIVATE);
                boolean first = preferences.getBoolean("first_launch", true);
                if(first){
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("first_launch",false);
                    editor.apply();
                    Collect.NotifyInstall();
                }
                Collect.NotifyLaunch();
            }
            catch (Exception e) {
                Log.e("sdklogin", "collectData LAUNCH and INSTALL failed.");
            }
        }
        else {
            finish();
        }
    }

    public static String GetChannelName()
    {
        // Needs both _instance and a successfully initialised _sdk.
        return _instance._sdk.getChannelName();
    }

    public static boolean HasUserInfo()
    {
        // Null-safe; true once a login, userCenter or switch callback has stored a user.
        return _instance != null && _instance._userInfo != null;
    }

    /**
     * Chooses one of three paths on the UI thread. After a switch it replays the cached user,
     * sending only accessToken, userId and userName without channel or login_method. After Logout
     * it opens userCenter. Otherwise it calls the SDK login. Both flags are reset afterwards, so
     * each path affects only one call.
     */
    public static void Login() {
        _instance.runOnUiThread(new Runnable() {
            public void run() {
                if (_instance._switchAccount)
                {
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("accessToken", _instance._userInfo.getAccessToken());
                        jsonObj.put("userId", _instance._userInfo.getUserId());
                        jsonObj.put("userName", _instance._userInfo.getUserName());
                        String val = jsonObj.toString();
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginSucceed, val);
                    }
                    catch (JSONException jsonExp) {
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginFailed, "");
                    }
                }
                else if (_instance._logoutAccount)
                {
                    // Passes loginCallBack, so a success here is handled exactly like a normal
                    // login.
                    _instance._sdk.userCenter(_instance, null, _instance.loginCallBack);
                }
                else
                {
                    GameActivity.login();
                }
                _instance._switchAccount = false;
                _instance._logoutAccount = false;
            }
        });
    }

    private static void login() {
        _instance._sdk.login(_instance, _instance.loginCallBack);
    }

    @SuppressWarnings("unused")
    private static void login2(MSPlatform platform) {
        _instance._sdk.login2(_instance, platform, _instance.loginCallBack);
    }

    /**
     * OnLogout goes to Unity before the SDK call, and the SDK result is ignored. _userInfo is not
     * cleared, so HasUserInfo stays true after logging out.
     */
    public static void Logout() {
        _instance.runOnUiThread(new Runnable() {
            public void run() {
                UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLogout, "");
                _instance._sdk.logout(_instance, new MasterCallBack<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onFailed(MasterErrorInfo masterErrorInfo) {
                    }
                });
                _instance._logoutAccount = true;
            }
        });
    }

    public static void Quit() {
        _instance.runOnUiThread(new Runnable() {
            public void run() {
                // The SDK shows the quit prompt and the user's choice is only forwarded to Unity;
                // this method does not finish the activity.
                _instance._sdk.quit(_instance, new MasterQuitCallBack() {
                    @Override
                    public void quit() {
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnQuitSure, "");
                    }

                    @Override
                    public void cancel() {
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnQuitCancel, "");
                    }
                });
            }
        });
    }

    /**
     * Does not switch threads and only stores values, so it must run before Pay for the role to be
     * reported.
     */
    public static void UpdateRoleInfo(String ID, String name, String level, String vipLevel){
        _roleID = ID;
        _roleName = name;
        _roleLevel = level;
        _vipLevel = vipLevel;
        Log.i("pay", "UpdateRoleInfo, " + ID + ", " + name + ", " + level + ", " + vipLevel);
    }

    public static void UpdateServerInfo(String serverID, String serverName){
        _serverID = serverID;
        _serverName = serverName;
        Log.i("pay", "UpdateServerInfo, " + serverID + " : " + serverName);
    }

    /**
     * Builds the user part from the cached role strings and _userInfo, and the order part from the
     * arguments with fixed app name, terminal id and extra data. The result reaches Unity as the
     * string "succeed" or "failed".
     */
    public static void Pay(final String purchaseID, final String callback, final String price,
                           final int ratio, final String productName, final String productNoCount,
                           final int count, final String productId){
        _instance.runOnUiThread(new Runnable() {
            public void run() {
                MasterCpUserInfo.Builder cpNewUserInfo = new MasterCpUserInfo.Builder();
                cpNewUserInfo.setRoleName(_roleName).setRoleId(_roleID)
                        .setUserId(_instance._userInfo.getUserId())
                        .setGameLevel(_roleLevel)
                        .setVipLevel(_vipLevel)
                        .setBalance("0");
                MasterCpPayInfo.Builder cpNewPayInfo = new MasterCpPayInfo.Builder();
                cpNewPayInfo.setCpUserInfo(cpNewUserInfo.build()).setTradeId(purchaseID)
                        .setDeveloperUrl(callback)
                        .setAmount(price)
                        .setRatio(ratio)
                        .setProductName(productName)
                        .setProductNameNoCount(productNoCount)
                        .setProductId(productId)
                        .setAppName("卡德利亚道具屋")
                        .setZoneId(_serverID)
                        .setZoneName(_serverName)
                        .setTerminalId("biaozhifu")
                        .setExtraData("extra_info");
                MasterCpPayInfo cpPayInfo= cpNewPayInfo.build();

                Log.i("pay", "user id: " + _instance._userInfo.getUserId());
                _instance._sdk.doPayBySDK(_instance, cpPayInfo, new MasterCallBack<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Log.i("pay", "pay succeed!");
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnPayResult, "succeed");
                    }

                    @Override
                    public void onFailed(MasterErrorInfo masterErrorInfo){
                        Log.i("pay", "pay failed type: " + masterErrorInfo.getErrorCode());
                        Log.i("pay", "pay failed msg: " + masterErrorInfo.getErrorMsg());
                        _instance.toast(masterErrorInfo.getErrorMsg());
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnPayResult, "failed");
                    }
                });
            }
        });
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared by login, login2 and userCenter. Every success replaces _userInfo before Unity is
     * told.
     */
    private MasterCallBack<MasterGotUserInfo> loginCallBack = new MasterCallBack<MasterGotUserInfo>() {
        @Override
        public  void onSuccess(MasterGotUserInfo userInfo) {
            _userInfo = userInfo;

            String platform = "";
            String loginMethod = "";

            String extraInfo = userInfo.getExtraInfo();
            // The extra info is optional. If it is null or empty, channel and login_method go to
            // Unity as empty strings.
            if (extraInfo != null && extraInfo.isEmpty() == false)
            {
                try {
                    // 特例处理：扩展信息渠道提取
                    JSONObject json = new JSONObject(extraInfo);
                    // getString throws when a key is missing, so the fields are read in order. For
                    // example, {"platfom":"x"} sets platform to "x", throws on logintype and
                    // leaves loginMethod empty.
                    platform = json.getString("platfom");
                    loginMethod = json.getString("logintype");
                }
                catch (JSONException exp)
                {
                    toast(exp.getMessage());
                }
            }

            // The statistics module receives the user name before Unity hears of the login.
            Collect.SetUserName(_userInfo.getUserName());
            Log.i("sdklogin", "LoginCallback:onSuccess");

            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("accessToken", _userInfo.getAccessToken());
                jsonObj.put("userId", _userInfo.getUserId());
                jsonObj.put("userName", _userInfo.getUserName());
                jsonObj.put("channel", platform);
                jsonObj.put("login_method", loginMethod);
                String val = jsonObj.toString();

                UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginSucceed, val);
            }
            catch (JSONException jsonExp) {
                // Sent when building the JSON fails, even though _userInfo has already been stored
                // above.
                UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginFailed, "");
            }
        }

        @Override
        public void onFailed(MasterErrorInfo masterErrorInfo) {
            Log.i("sdklogin", "LoginCallback:onFailed");
            UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginFailed, "");
            // The switch has only a default branch, so every failure code shows its message after
            // OnLoginFailed is sent.
            switch (masterErrorInfo.getErrorCode()) {
                default:
                    toast(masterErrorInfo.getErrorMsg());
                    break;
            }
        }
    };

    /**
     * Called by the SDK's float-view account switch, not by Login.
     */
    private MasterCallBack<MasterGotUserInfo> switchCallback = new MasterCallBack<MasterGotUserInfo>() {
        @Override
        public void onSuccess(MasterGotUserInfo userInfo) {
            Log.i("sdklogin", "SwitchLoginCallback:onSuccess");

            // 切换完成后，下次Login直接按已登录状态返回
            _userInfo = userInfo;
            // Makes the next Login call report this user as logged in without asking the SDK
            // again.
            _switchAccount = true;
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("accessToken", _userInfo.getAccessToken());
                jsonObj.put("userId", _userInfo.getUserId());
                jsonObj.put("userName", _userInfo.getUserName());
                String val = jsonObj.toString();
                UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfSwitchUser, val);
            } catch (JSONException e)
            {
                toast(e.toString());
            }
        }

        @Override
        public void onFailed(MasterErrorInfo masterErrorInfo) {
            Log.i("sdklogin", "SwitchLoginCallback:onFailed");

            switch (masterErrorInfo.getErrorCode()) {
                // Only this error code tells Unity that the switch failed; every other code only
                // reaches toast below.
                case -1000103:
                    UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfSwitchUserFailed, "");
                    break;
            }

            toast(masterErrorInfo.getErrorMsg());
        }
    };

    // 用于Unity脚本直接调用
    public static void SubmitGamerInfo(
            final int action,
            final int fid,
            final String fname,
            final int ftitle,
            final String ftitlename,
            final String gender,
            final String roleName,
            final String roleID,
            final String roleLevel,
            final String VipLevel,
            final long roleCreateTime,
            final int serverID,
            final String serverName){

        // Runs the build and submit on the UI thread and reads _userInfo there, so a login must
        // have succeeded first.
        Log.i("libmaster", "SubmitGamerInfo");

        _instance.runOnUiThread(new Runnable() {
            public void run() {
                MasterPlatformSubUserInfo.Builder subUserInfo = new MasterPlatformSubUserInfo.Builder();
                // Power and profession are sent as fixed values; the guild, role, zone and VIP
                // fields come straight from the arguments.
                subUserInfo.setPower(0).setProfessionId(0).setProfession("无") // 职业信息不需要
                        .setGuildName(fname)
                        .setGuildId(fid).setGuildTitleId(ftitle)
                        .setGuildTitleName(ftitlename)
                        .setGender(gender)
                        .setUserId(_instance._userInfo.getUserId())
                        .setRoleName(roleName).setRoleId(roleID) // 角色信息
                        .setGameLevel(roleLevel)
                        .setZoneId(serverID).setZoneName(serverName)
                        .setRoleCTime(roleCreateTime)
                        .setVipLevel(VipLevel);
                subUserInfo.setFriendsList(null);
                // action is an index into the enum's declaration order, so the number sent from
                // Unity must follow that order; an index outside the range throws on the UI
                // thread.
                MasterGameAction gameAction = MasterGameAction.values()[action];
                _instance._sdk.submitUserInfo(_instance, gameAction, subUserInfo.build());
        }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // _sdk is null only when init failed in onCreate; the SDK then receives no lifecycle
        // events.
        if (_sdk != null) {
            _sdk.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (_sdk != null) {
            _sdk.onNewIntent(this, intent);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (_sdk != null) {
            _sdk.onConfigurationChanged(this, newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (_sdk != null) {
            _sdk.onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onStart() {
        // Start, resume, pause, stop and restart notify the SDK before the framework call, while
        // the result, intent, configuration and state hooks call super first.
        if (_sdk != null) {
            _sdk.onStart(this);
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (_sdk != null) {
            _sdk.onResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (_sdk != null) {
            _sdk.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (_sdk != null) {
            _sdk.onStop(this);
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        if (_sdk != null) {
            _sdk.onRestart(this);
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        if (_sdk != null) {
            // The SDK is torn down with destroySDK before its onDestroy hook.
            _sdk.destroySDK(this);
            _sdk.onDestroy(this);
        }
        // A recreated activity takes over once this one is gone.
        if (_instance == this) {
            _instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Uses the SDK's own quit UI when the platform provides one, otherwise a local
        // confirmation dialog, which also serves when SDK init failed. Both confirm paths destroy
        // the SDK if there is one, finish and end the process with System.exit(0). Cancelling does
        // nothing.
        if (_sdk != null && _sdk.hadPlatformQuitUI()) {
            _sdk.quit(this, new MasterQuitCallBack() {
                @Override
                public void quit() {
                    //退出游戏
                    _sdk.destroySDK(GameActivity.this);//调用SDK的退出
                    finish();
                    System.exit(0);
                }

                @Override
                public void cancel() {
                    //取消退出
                }
            });
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("确认退出游戏？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //退出游戏
                            if (_sdk != null) {
                                _sdk.destroySDK(GameActivity.this);//调用SDK的退出
                            }
                            finish();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消退出
                        }
                    }).show();
        }
    }
}
