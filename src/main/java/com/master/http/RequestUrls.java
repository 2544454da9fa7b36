/*
 * The master server's addresses, built on the server address that the settings file names.
 */
package com.master.http;

public final class RequestUrls {
    private static String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getUserInfoUrl() {
        return serverUrl + "/user/login";
    }

    public static String getOrderUrl() {
        return serverUrl + "/pay/order";
    }

    public static String getLogTrackUrl() {
        return serverUrl + "/log/track";
    }
}
