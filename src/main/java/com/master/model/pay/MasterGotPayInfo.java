/*
 * The order that the master server made for a payment: its id and the amount to pay.
 */
package com.master.model.pay;

public class MasterGotPayInfo {
    private final String appgameOrderId;
    private final String amount;

    public MasterGotPayInfo(String appgameOrderId, String amount) {
        this.appgameOrderId = appgameOrderId;
        this.amount = amount;
    }

    public String getAppgameOrderId() {
        return appgameOrderId;
    }

    public String getAmount() {
        return amount;
    }
}
