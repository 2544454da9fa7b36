/*
 * Base of the launcher's splash screen: shows the master_ui_splash layout for a short time, then
 * SplashRunnable calls jumpNext, which hands over to the game through onSplashFinish.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class MSplashActivity extends Activity {
    static final long SPLASH_MILLIS = 1500;

    protected abstract void onSplashBefore(Context context, Bundle bundle);

    protected abstract void onSplashFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashBefore(this, savedInstanceState);
        setContentView(MasterApplication.masterResInfo.getLayoutId("master_ui_splash"));
        new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this), SPLASH_MILLIS);
    }

    void jumpNext() {
        onSplashFinish();
    }
}
