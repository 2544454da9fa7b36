/*
 * Signs a master account in: sends the account and password to the master server and answers
 * with the master user.
 */
package com.lib.master.utils;

import android.app.Activity;

import com.master.callback.MasterCallBack;
import com.master.contacts.MSPlatform;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterLoginChannel;
import com.master.task.MasterGotUserTask;

import java.util.HashMap;
import java.util.Map;

public class LoginUtil {
    private final Activity activity;

    public LoginUtil(Activity activity) {
        this.activity = activity;
    }

    public void login2AppGame(String account, String pwd, MasterCallBack<MasterGotUserInfo> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", pwd);
        MasterGotUserTask.newInstance(activity).doRequest(new MasterLoginChannel(MSPlatform.APPGAME.name(), params), callBack);
    }
}
