/*
 * The app's Application. When the app starts it reads the settings file from the assets, hands it
 * to MasterSDK, and installs the crash handler. masterResInfo finds the master SDK's layouts, views
 * and strings by name in the app's own resources.
 */
package com.lib.master.sdk;

import android.app.Application;
import android.content.Context;

import com.master.model.MasterDeviceInfo;
import com.master.support.CrashHandler;
import com.master.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MasterApplication extends Application {
    static final String SETTINGS_FILE = "master_config.properties";
    public static MasterResInfo masterResInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        masterResInfo = new MasterResInfo(this);
        Properties settings = new Properties();
        try (InputStream in = getAssets().open(SETTINGS_FILE)) {
            settings.load(in);
        } catch (IOException e) {
            LogUtil.e("settings file " + SETTINGS_FILE + " unreadable: " + e);
        }
        MasterSDK sdk = MasterSDK.getInstance();
        sdk.initSettings(settings);
        CrashHandler.getInstance().init(this, sdk.getConfigInfo(), new MasterDeviceInfo());
    }

    public static class MasterResInfo {
        private final Context context;

        MasterResInfo(Context context) {
            this.context = context;
        }

        private int get(String name, String type) {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }

        public int getLayoutId(String name) {
            return get(name, "layout");
        }

        public int getId(String name) {
            return get(name, "id");
        }

        public int getStringId(String name) {
            return get(name, "string");
        }
    }
}
