/*
 * Adapts the MasterBaseSDK lifecycle to the HMS agent. initGameActivity stores the activity and
 * connects to HMS, and login runs the HMS game login. The handler turns an authenticated login
 * result into a field map that goes to onGotUserInfo. Payment first obtains an order through
 * onGotOrderInfo, then builds and signs an HMS PayReq from the config keys and the returned amount
 * and order id. Pause and resume hide and show the float window, submitUserInfo saves the role to
 * HMS, and the float switch listener is told when HMS reports an account change.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.master.api.MasterBaseSDK;
import com.master.callback.MasterCallBack;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.master.utils.MasterUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MasterSDK extends MasterBaseSDK {
    private static MasterSDK masterSDK = null;
    private static String TAG = "SdkDemo";
    private boolean isInstallUserCenter = true;
    private Context context;
    /**
     * Kept from doPayBySDK so the order callback can read the product name and description; each
     * pay call replaces it.
     */
    MasterCpPayInfo masterPayInfo;
    /**
     * Set by initGameActivity and passed to onGotUserInfo by the handler, so initGameActivity must
     * run before a login result is handled.
     */
    public Activity mActivity;
    /**
     * Set by setFloatViewSwitchAccountListener and used by the login handler's onChange; an
     * account change reported before it is set reaches no listener.
     */
    private MasterCallBack<MasterGotUserInfo> switchLoginCallBack;
    //华为登录成功信息
    private static final int MESSAGE_LOGIN = 1;
    /**
     * Built without a Looper argument, so it handles messages on the thread that created this
     * instance; login posts the HMS result here as a Bundle.
     */
    Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            Bundle data = msg.getData();
            // Copies the Bundle fields into the map for onGotUserInfo. version is fixed as v3 here
            // rather than read back, and a missing key gives a null value.
            Map<String, String> map = new HashMap<>();
            map.put("version","v3");
            map.put("gameAuthSign",data.getString("gameAuthSign"));
            map.put("playerId",data.getString("playerId"));
            map.put("displayName",data.getString("displayName"));
            map.put("appId",data.getString("appId"));
            map.put("cpId",data.getString("cpId"));
            map.put("playerLevel",data.getString("playerLevel"));
            map.put("ts",data.getString("ts"));

            onGotUserInfo(mActivity, getChannelName(), map, new MasterCallBack<MasterGotUserInfo>() {
                @Override
                public void onSuccess(MasterGotUserInfo masterGotUserInfo) {
                    Log.e(TAG,"华为登录成功"+ MasterUtil.isMainThread());
                    // Forwards the user info to loginCallBack unchanged; a failure below is
                    // forwarded the same way.
                    loginCallBack.onSuccess(masterGotUserInfo);
                }

                @Override
                public void onFailed(MasterErrorInfo error) {
                    loginCallBack.onFailed(error);
                }
            });

        }
    };
    /**
     * Creates the single instance lazily on the first call and returns that same instance
     * afterwards; the lock on objects is taken only around the construction.
     */
    public static MasterSDK getInstance() {
        if (masterSDK == null) {
            synchronized (objects) {
                masterSDK = new MasterSDK();
            }
        }
        return masterSDK;
    }

    @Override
    public void destroySDK(Context context) {
        super.destroySDK(context);
    }

    @Override
    public void doPayBySDK(final Context context, final MasterCpPayInfo masterPayInfo, MasterCallBack<Bundle> payCallBack) {
        super.doPayBySDK(context, masterPayInfo, payCallBack);
        this.masterPayInfo = masterPayInfo;

        Map paramMap = new HashMap<>();
        // Only payPublicKey from the SDK config goes with the order request; payPrivateKey stays
        // here and is used for signing below.
        paramMap.put("payPublicKey",configInfo.getSdkConfigMap().get("payPublicKey"));
        onGotOrderInfo(context, getChannelName(), masterPayInfo, paramMap, new MasterCallBack<MasterGotPayInfo>() {
            @Override
            public void onSuccess(MasterGotPayInfo masterGotPayInfo) {
                PayReq req = new PayReq();
                req.productName = MasterSDK.this.masterPayInfo.getProductName();
                req.productDesc = MasterSDK.this.masterPayInfo.getProductNameNoCount();
                req.merchantId = (String) configInfo.getSdkConfigMap().get("payId");
                req.applicationID = (String) configInfo.getSdkConfigMap().get("appId");
                // Formats the returned amount with two decimals and a dot in every locale, e.g. 6
                // becomes 6.00 and 0.5 becomes 0.50.
                req.amount = String.format(Locale.US, "%.2f",Float.valueOf(masterGotPayInfo.getAmount()));
                // The order id from onGotOrderInfo becomes requestId, which ties the HMS payment
                // to that order.
                req.requestId = masterGotPayInfo.getAppgameOrderId();
                req.country = "CN";
                req.currency = "CNY";
                req.sdkChannel = 1;
                req.urlVer = "2";
                req.merchantName = "示例商户";
                req.serviceCatalog = "X6";
                req.extReserved = "";
                // Computed last because the signature is taken over the request, so every field
                // above must already hold its final value.
                req.sign = PaySignUtil.calculateSignString(req,(String) configInfo.getSdkConfigMap().get("payPrivateKey"));
                HMSAgent.Pay.pay(req, new PayHandler(){

                    @Override
                    public void onResult(int retCode, PayResultInfo info)
                    {
                        // A result is accepted only with code 0, a non-null info and a signature
                        // that payPublicKey confirms; it goes to payCallBack.onSuccess. Every other
                        // result goes to payCallBack.onFailed with its code.
                        if ((retCode == 0) && (info != null))
                        {
                            boolean checkSign = PaySignUtil.checkSign(info,(String) configInfo.getSdkConfigMap().get("payPublicKey"));
                            Log.e(TAG, "game pay: onResult: pay success and checksign=" + checkSign);
                            if (checkSign) {
                                MasterSDK.this.payCallBack.onSuccess(new Bundle());
                                return;
                            }
                        }
                        else if ((retCode != -1005) && (retCode != 30002) && (retCode != 30005))
                        {
                            // Codes -1005, 30002 and 30005 skip this log; every other non-zero
                            // code is logged as a failure.
                            Log.e(TAG, "game pay: onResult: pay fail=" + retCode);
                        }
                        MasterSDK.this.payCallBack.onFailed(new MasterErrorInfo(retCode, "支付失败"));
                    }
                });
            }

            @Override
            public void onFailed(MasterErrorInfo error) {
                // Order creation failed, so no HMS request is made and the error goes to
                // payCallBack.
                MasterSDK.this.payCallBack.onFailed(error);
            }
        });


    }




    @Override
    public String getChannelName() {
        return "Huawei";
    }

    @Override
    public String[] getConfigKeys() {
        // These are the keys read from getSdkConfigMap() in login and payment; cpId in the login
        // data takes its value from payId.
        return new String[]{"appId", "payId", "payPublicKey", "payPrivateKey"};
    }




    @Override
    public String getPlatformVersion() {
        return "v2.6.0.302";
    }

    @Override
    public boolean hadPlatformQuitUI() {
        return false;
    }

    @Override
    public void initGameActivity(Activity gameOrPlatformActivity) {
        super.initGameActivity(gameOrPlatformActivity);
        mActivity = gameOrPlatformActivity;
        // A connect result of 0 leads to an update check on the same activity; any other result is
        // only logged.
        HMSAgent.connect(mActivity ,new ConnectHandler() {
            @Override
            public void onConnect(int rst)
            {
                Log.e(TAG,"HMS connect end:" + rst);
                if(rst == 0)
                {
                    HMSAgent.checkUpdate(mActivity);
                }
            }});
    }

    @Override
    public void login(Context context, MasterCallBack<MasterGotUserInfo> loginCallBack) {
        super.login(context, loginCallBack);
        HMSAgent.Game.login(new LoginHandler()
        {

            @Override
            public void onResult(int retCode, GameUserData gameUserData)
            {
                // Only a result with code 0, non-null data and getIsAuth() equal to 1 reaches the
                // handler. A result with getIsAuth() 0 is only logged, as HMS calls again with the
                // authenticated user; any other code or null data fails loginCallBack.
                if ((retCode == 0) && (gameUserData != null))
                {
                    Log.e(TAG,"game login: onResult: retCode=" + retCode + "  user=" + gameUserData.getDisplayName() + "|" + gameUserData.getPlayerId() + "|" + gameUserData.getIsAuth() + "|" + gameUserData.getPlayerLevel());
                    if(gameUserData.getIsAuth() == 1) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("version","v3");
                        mBundle.putString("gameAuthSign",gameUserData.getGameAuthSign());
                        mBundle.putString("playerId",gameUserData.getPlayerId());
                        mBundle.putString("displayName",gameUserData.getDisplayName());
                        mBundle.putString("appId",(String) configInfo.getSdkConfigMap().get("appId"));
                        mBundle.putString("cpId",(String) configInfo.getSdkConfigMap().get("payId"));
                        // The level is turned into text by concatenation, e.g. level 3 becomes the
                        // string 3.
                        mBundle.putString("playerLevel",""+gameUserData.getPlayerLevel());
                        mBundle.putString("ts",gameUserData.getTs());
                        Message msg = Message.obtain();
                        msg.setData(mBundle);
                        // Posting to mHandler runs the rest of the login on the handler's thread
                        // instead of inside this HMS callback.
                        mHandler.sendMessage(msg);
                    }
                }
                else
                {
                    Log.e(TAG,"game login: onResult: retCode=" + retCode);
                    loginCallBack.onFailed(new MasterErrorInfo(retCode, "华为登录失败"));
                }
            }

            @Override
            public void onChange()
            {
                // An account change is reported to the float switch listener, when one is set, as
                // failure -1000103.
                if (switchLoginCallBack != null) switchLoginCallBack.onFailed(new MasterErrorInfo(-1000103,"用户失效"));
                Log.e(TAG,"game login: login changed!");

            }

        }, 1);
      
    }

    @Override
    public void logout(Context context, MasterCallBack<Object> logoutCallBack) {
        super.logout(context, logoutCallBack);
        // When a callback is given, it always receives onFailed with code -1000103 and the message
        // logout finish; no HMS call is made.
        if(logoutCallBack != null ) {
            logoutCallBack.onFailed(new MasterErrorInfo(-1000103,"logout finish"));
        }
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        // The context must be an Activity, or the cast fails. This pairs with onResume, which
        // shows the float window again.
        HMSAgent.Game.hideFloatWindow((Activity)context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        HMSAgent.Game.showFloatWindow((Activity)context);
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, MasterCallBack<MasterGotUserInfo> switchLoginCallBack) {
        super.setFloatViewSwitchAccountListener(context, switchLoginCallBack);
        this.switchLoginCallBack = switchLoginCallBack;
    }



    @Override
    public void submitUserInfo(Context context, MasterGameAction masterGameAction, MasterPlatformSubUserInfo masterPlatform) {
        super.submitUserInfo(context, masterGameAction, masterPlatform);
        // Any exception, including one from a null masterPlatform, is caught and ignored, so
        // callers never see a failure here.
        try{   
            GamePlayerInfo info = new GamePlayerInfo();
            info.area = masterPlatform.getZoneName();
            info.rank = masterPlatform.getGameLevel();
            info.role = masterPlatform.getRoleName();
            // sociaty is always the fixed text 无; only zone, level and role come from the caller.
            info.sociaty = "无";
            HMSAgent.Game.savePlayerInfo(info, new SaveInfoHandler()
            {

                @Override
                public void onResult(int retCode)
                {
                    Log.e(TAG,"game savePlayerInfo: onResult=" + retCode);
                }});
      
        }catch(Exception e){
        }
    }
}
