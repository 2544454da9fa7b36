/*
 * Error code and message that a failed SDK call hands to MasterCallBack.onFailed.
 */
package com.master.model;

public class MasterErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public MasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
