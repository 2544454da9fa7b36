/*
 * Runnable that, when run, calls jumpNext on the MSplashActivity given at construction.
 */
package com.lib.master.sdk;

/**
 * 注释:闪屏页任务<br>
 */
class SplashRunnable implements Runnable {

	final MSplashActivity splashActivity;

	SplashRunnable(MSplashActivity activity){
		this.splashActivity = activity;
	}

	@Override
	public void run() {
		splashActivity.jumpNext();
	}

}
