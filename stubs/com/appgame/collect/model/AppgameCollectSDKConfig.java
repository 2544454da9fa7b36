/*
 * Stand-in for the statistics SDK's settings (see AppgameCollectSDK).
 */
package com.appgame.collect.model;

public class AppgameCollectSDKConfig {
    private String platformName;

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }
}
