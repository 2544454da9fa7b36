/*
 * The channel's own settings: the values of the keys that the channel SDK names in
 * getConfigKeys, taken from the settings file.
 */
package com.master.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MasterSDKConfigInfo {
    private final Map<String, Object> sdkConfigMap = new HashMap<>();

    public MasterSDKConfigInfo(Properties settings, String[] configKeys) {
        for (String key : configKeys) {
            sdkConfigMap.put(key, settings.getProperty(key));
        }
    }

    public Map<String, Object> getSdkConfigMap() {
        return sdkConfigMap;
    }
}
