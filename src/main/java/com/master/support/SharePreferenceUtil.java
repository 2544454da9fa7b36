/*
 * The master SDK's stored state in SharedPreferences "master_sdk": the login session (tokens,
 * expiries, identity) and the crash trace that waits to be sent. init must run before each use.
 */
package com.master.support;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePreferenceUtil {
    /**
     * Null until init runs; every accessor uses it directly, so a call before init throws
     * NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("master_sdk", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getter called right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Empty string when no trace is stored; GameActivityTest expects it to be empty again once the
     * game has started and sent the trace.
     */
    public static String getCrashInfo() {
        return preferences.getString("crash_info", "");
    }

    public static void setCrashInfo(String crashInfo) {
        // Written at once: the crash handler ends the process right after.
        preferences.edit().putString("crash_info", crashInfo).commit();
    }

    public static String getPlatformId() {
        // Empty string before any login has stored a platform.
        return preferences.getString("platform_id", "");
    }

    public static void setPlatformId(String platformId) {
        put("platform_id", platformId);
    }

    public static void setLoginUserName(String userName) {
        put("login_user_name", userName);
    }

    public static void setAccessToken(String accessToken) {
        put("access_token", accessToken);
    }

    public static void setRefreshToken(String refreshToken) {
        put("refresh_token", refreshToken);
    }

    public static void setExpires(String expires) {
        put("expires", expires);
    }

    /**
     * Stored with putLong, unlike the other session values; reading this key with getString would
     * throw ClassCastException.
     */
    public static void setTokenTime(long tokenTime) {
        preferences.edit().putLong("token_time", tokenTime).apply();
    }

    public static void setExpiresIn(String expiresIn) {
        put("expires_in", expiresIn);
    }

    public static void setRefreshTokenExpires(String refreshTokenExpires) {
        put("refresh_token_expires", refreshTokenExpires);
    }

    public static void setRefreshTokenExpiresIn(String refreshTokenExpiresIn) {
        put("refresh_token_expires_in", refreshTokenExpiresIn);
    }

    public static void setUserName(String userName) {
        put("user_name", userName);
    }

    /**
     * Key user_id, which GameActivityTest compares with the userId given to Unity after a channel
     * login.
     */
    public static void setUserId(String userId) {
        put("user_id", userId);
    }
}
