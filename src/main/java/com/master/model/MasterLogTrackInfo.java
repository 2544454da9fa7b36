/*
 * One log track for the master server: its type, its text and an optional extra, sent with the
 * channel's name and version. commit posts it once and only logs the server's answer.
 */
package com.master.model;

import android.content.Context;

import com.master.api.MasterBaseSDK;
import com.master.callback.MasterHttpCallBack;
import com.master.http.HttpTask;
import com.master.http.RequestUrls;
import com.master.utils.LogUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

public class MasterLogTrackInfo {
    private final ArrayList<NameValuePair> params = new ArrayList<>();

    private MasterLogTrackInfo(MasterBaseSDK sdk, String type, String info, String extra) {
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("info", info));
        params.add(new BasicNameValuePair("extra", extra));
        params.add(new BasicNameValuePair("channel", sdk.getChannelName()));
        params.add(new BasicNameValuePair("version", sdk.getPlatformVersion()));
    }

    public static MasterLogTrackInfo getInstance(Context context, MasterBaseSDK sdk, String type, String info, String extra) {
        return new MasterLogTrackInfo(sdk, type, info, extra);
    }

    public void commit() {
        HttpTask.newInstance().request(RequestUrls.getLogTrackUrl(), params, new MasterHttpCallBack() {
            @Override
            public void onResponse(String res) {
                LogUtil.i("log track: " + res);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
