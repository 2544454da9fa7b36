/*
 * Answer of an SDK call: onSuccess with its result, or onFailed with the error code and message.
 */
package com.master.callback;

import com.master.model.MasterErrorInfo;

public interface MasterCallBack<T> {
    void onSuccess(T t);

    void onFailed(MasterErrorInfo error);
}
