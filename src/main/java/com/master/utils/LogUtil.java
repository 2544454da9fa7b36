/*
 * The master SDK's log, under the tag MasterSDK; d takes a tag of its own and a module tag.
 */
package com.master.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "MasterSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String tag, String module, String msg) {
        Log.d(tag, module + ": " + msg);
    }
}
