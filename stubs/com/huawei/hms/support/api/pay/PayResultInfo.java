/*
 * Stand-in for the HMS pay result, signed by the billing service (see PaySignUtil).
 */
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    public String requestId;
    public String orderID;
    public String amount;
    public String sign;
}
