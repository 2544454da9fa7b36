/*
 * The device that the game runs on, handed to CrashHandler with the settings when the app starts.
 */
package com.master.model;

import android.os.Build;

public class MasterDeviceInfo {
    final String model = Build.MODEL;
    final int sdkInt = Build.VERSION.SDK_INT;
}
