/*
 * Loads the master SDK's layouts and strings by their resource ids.
 */
package com.lib.master.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class ResUtils {
    public static View getContentView(Activity activity, int layoutId) {
        return activity.getLayoutInflater().inflate(layoutId, null);
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }
}
