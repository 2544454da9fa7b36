/*
 * The progress dialog shown while the master server is asked; dismissing it runs onDismiss.
 */
package com.master.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtil {
    public static ProgressDialog showProgressDialog(Context context, String msg, DialogInterface.OnDismissListener onDismiss) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
