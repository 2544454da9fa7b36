/*
 * Small helpers of the master SDK.
 */
package com.master.utils;

import android.os.Looper;

public final class MasterUtil {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
