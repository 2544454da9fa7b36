/*
 * Answer of an HttpTask, on the main thread: the response body, or onCancel when the task was
 * cancelled.
 */
package com.master.callback;

public interface MasterHttpCallBack {
    void onResponse(String res);

    void onCancel();
}
