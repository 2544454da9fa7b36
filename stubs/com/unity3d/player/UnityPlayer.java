/*
 * Stand-in for the Unity engine's player, which cannot be had here: the activity that hosts the
 * game, and UnitySendMessage, which records each message for the game's scripts with
 * android.util.Log under the tag UnityPlayer as "object.method(message)".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
