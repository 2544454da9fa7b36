/*
 * Fetches the user profile for a login channel over HTTP while a progress dialog is shown, saves
 * the returned tokens and identity through SharePreferenceUtil, and reports the result to a
 * MasterCallBack. doRequest builds the parameters, starts the HttpTask and wires the dialog's
 * dismiss to doCancel, so closing the dialog aborts the request. The response handler parses the
 * JSON with UserInfoParser, stores the session through setTokenInfo on an "ok" status and hands
 * the caller a new MasterGotUserInfo. The task and dialog fields are replaced on each doRequest
 * call, so doCancel acts on the latest request only.
 */
package com.master.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.master.http.HttpTask;
import com.master.http.RequestUrls;
import com.master.support.DialogUtil;
import com.master.support.SharePreferenceUtil;
import com.master.support.UserInfoParser;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterLoginChannel;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class MasterGotUserTask{
    
    private static final String TAG = "task";
    
    private Context context;
    
    private ProgressDialog progressDialog;
    
    /**
     * Set by doRequest; it stays null until the first request, which is why doCancel checks it.
     */
    private HttpTask task;
    
    public static MasterGotUserTask newInstance(Context context){
        return new MasterGotUserTask(context);
    }
    
    private MasterGotUserTask(Context context){
        this.context = context;
    }
    
    public void doRequest(MasterLoginChannel masterLoginChannel, final MasterCallBack<MasterGotUserInfo> callBack){
        
        final ArrayList<NameValuePair> params = masterLoginChannel.build();
        task = HttpTask.newInstance();
        // Dismissing the dialog, for example by the user, cancels the running request through
        // doCancel.
        progressDialog = DialogUtil.showProgressDialog(context, "正在获取用户信息..", new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                doCancel();
            }
        });
        
        task.request(RequestUrls.getUserInfoUrl(), params, new MasterHttpCallBack() {
            
            @Override
            public final void onResponse(String res) {
                LogUtil.e("登录结果:" + res);
                DialogUtil.dismissProgressDialog(progressDialog);
                
                // With no callback the response is only logged; nothing is parsed or saved.
                if(callBack != null){
                    MasterGotUserInfo userInfo = null;
                    try{
                        userInfo = UserInfoParser.parseUserInfo(res);
                        // A null parse result is reported like a parse error.
                        if(userInfo == null){
                            callBack.onFailed(new MasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                            return;
                        }
                    }catch (JSONException e) {
                        // A JSON parse error is reported as code -100000 with a network message,
                        // not as a server error.
                        callBack.onFailed(new MasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                        return;
                    }
                    
                    // Status is compared ignoring case, so "OK" and "ok" both count as success;
                    // any other status, including null, goes to onFailed with -99999 and the
                    // server's message.
                    if("ok".equalsIgnoreCase(userInfo.getStatus())){
                        setTokenInfo(userInfo);
                        SharePreferenceUtil.init(context);
                        SharePreferenceUtil.setPlatformId(userInfo.getPlatformId());
                        
                        SharePreferenceUtil.init(context);
                        SharePreferenceUtil.setLoginUserName(userInfo.getUserName());

                        SharePreferenceUtil.init(context);
                        LogUtil.d("Robin", TAG, "登录成功平台ID:" + SharePreferenceUtil.getPlatformId());
                        // 回调上层
                        MasterGotUserInfo data = new MasterGotUserInfo();
                        // A new object is filled with only the fields the caller needs; the
                        // refresh token and expiry values are kept in preferences and are not
                        // copied.
                        data.setAccessToken(userInfo.getAccessToken());
                        data.setUserId(userInfo.getId());
                        data.setPlatformId(userInfo.getPlatformId());
                        data.setPassportId(userInfo.getPassportId());
                        data.setUserName(userInfo.getUserName());
                        data.setEmail(userInfo.getEmail());
                        data.setMobile(userInfo.getMobile());
                        data.setAvatar(userInfo.getAvatar());
                        data.setNickName(userInfo.getNickName());
                        data.setExtraInfo(userInfo.getExtraInfo());

                        data.setNewUser(userInfo.isNewUser());
                        
                        callBack.onSuccess(data);
                    }else{
                        callBack.onFailed(new MasterErrorInfo(-99999, userInfo.getMsg()));
                    }
                }
            }

            @Override
            public final void onCancel() {
                DialogUtil.dismissProgressDialog(progressDialog);
            }
        }); 
    }
    
    /**
     * Returns false when no request was ever started; otherwise it returns what
     * HttpTask.cancel(true) reports.
     */
    public boolean doCancel(){
        return task != null ? task.cancel(true) : false;
    }
    
    public void setTokenInfo(MasterGotUserInfo userInfo){
        SharePreferenceUtil.init(context);
        SharePreferenceUtil.setAccessToken(userInfo.getAccessToken());
        SharePreferenceUtil.setRefreshToken(userInfo.getRefreshToken());
        SharePreferenceUtil.setExpires(userInfo.getExpires());
        // Token time is the moment of storing in whole seconds, e.g. 1234567 ms is stored as 1234.
        SharePreferenceUtil.setTokenTime(System.currentTimeMillis() / 1000L);
        SharePreferenceUtil.setExpiresIn(userInfo.getExpiresIn());
        SharePreferenceUtil.setRefreshTokenExpires(userInfo.getRefreshTokenExpires());
        SharePreferenceUtil.setRefreshTokenExpiresIn(userInfo.getRefreshTokenExpiresIn());
        
        // The user name is also written in doRequest through setLoginUserName, a separate setter
        // from this one.
        SharePreferenceUtil.setUserName(userInfo.getUserName());
        
        SharePreferenceUtil.setUserId(userInfo.getId());
    }
}
