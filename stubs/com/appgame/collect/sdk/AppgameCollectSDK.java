/*
 * Stand-in for the appgame statistics SDK, which cannot be had here. It records each event that
 * the game collects, its action, the platform name and every field, with android.util.Log under
 * the tag AppgameCollect, and refuses events before initSDK.
 */
package com.appgame.collect.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.appgame.collect.constant.AppgameCollectAction;
import com.appgame.collect.exception.AppgameException;
import com.appgame.collect.model.AppgameCollectSDKConfig;

import java.util.TreeMap;

public class AppgameCollectSDK {
    private static final AppgameCollectSDK instance = new AppgameCollectSDK();
    private AppgameCollectSDKConfig config;

    public static AppgameCollectSDK getInstance() {
        return instance;
    }

    public void initSDK(Activity activity, AppgameCollectSDKConfig config) {
        this.config = config;
        Log.i("AppgameCollect", "init platform=" + config.getPlatformName());
    }

    public void collectData(Activity activity, AppgameCollectAction action, Bundle bundle) throws AppgameException {
        if (config == null) {
            throw new AppgameException("initSDK has not run");
        }
        TreeMap<String, String> fields = new TreeMap<>();
        for (String key : bundle.keySet()) {
            fields.put(key, bundle.getString(key));
        }
        Log.i("AppgameCollect", action + " platform=" + config.getPlatformName() + " " + fields);
    }
}
