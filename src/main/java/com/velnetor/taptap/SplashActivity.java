/*
 * Splash screen built on the SDK's MSplashActivity; when the SDK reports the splash has finished,
 * it starts GameActivity and finishes itself so Back cannot return to it.
 */
package com.velnetor.taptap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.master.sdk.MSplashActivity;

public class SplashActivity extends MSplashActivity {

    @Override
    protected void onSplashBefore(Context context, Bundle bundle) {
    }

    @Override
    protected void onSplashFinish() {
        Intent intent = new Intent(SplashActivity.this, GameActivity.class);
        startActivity(intent);
        finish();
    }
}
