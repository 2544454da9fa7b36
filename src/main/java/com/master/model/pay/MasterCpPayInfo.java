/*
 * The game's side of a payment: its trade id, amount and product, the zone and the player, made
 * with the Builder. The order request and the channel's pay request read it.
 */
package com.master.model.pay;

import com.master.model.user.MasterCpUserInfo;

/**
 * Only the Builder fills the fields. Each unset field stays null, or 0 for ratio.
 */
public class MasterCpPayInfo {
    /**
     * onGotOrderInfo reads the user id, role id and role name from this without a null check, so a
     * pay info built without it cannot be ordered.
     */
    private MasterCpUserInfo cpUserInfo;
    private String tradeId;
    private String developerUrl;
    /**
     * Kept as text and sent as the amount field without parsing, so 6.00 stays 6.00.
     */
    private String amount;
    /**
     * ratio, appName, zoneName and terminalId have no getter here, and the order request does not
     * send them.
     */
    private int ratio;
    private String productName;
    private String productNameNoCount;
    private String productId;
    private String appName;
    private String zoneId;
    private String zoneName;
    private String terminalId;
    private String extraData;

    public MasterCpUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * This is not among the fields onGotOrderInfo sends.
     */
    public String getProductNameNoCount() {
        return productNameNoCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Each setter writes straight into the one instance being built and returns the same Builder,
     * so calls chain.
     */
    public static class Builder {
        /**
         * Created together with the Builder, so one Builder yields one pay info.
         */
        private final MasterCpPayInfo info = new MasterCpPayInfo();

        public Builder setCpUserInfo(MasterCpUserInfo cpUserInfo) {
            info.cpUserInfo = cpUserInfo;
            return this;
        }

        public Builder setTradeId(String tradeId) {
            info.tradeId = tradeId;
            return this;
        }

        public Builder setDeveloperUrl(String developerUrl) {
            info.developerUrl = developerUrl;
            return this;
        }

        public Builder setAmount(String amount) {
            info.amount = amount;
            return this;
        }

        public Builder setRatio(int ratio) {
            info.ratio = ratio;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductNameNoCount(String productNameNoCount) {
            info.productNameNoCount = productNameNoCount;
            return this;
        }

        public Builder setProductId(String productId) {
            info.productId = productId;
            return this;
        }

        public Builder setAppName(String appName) {
            info.appName = appName;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            info.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            info.zoneName = zoneName;
            return this;
        }

        public Builder setTerminalId(String terminalId) {
            info.terminalId = terminalId;
            return this;
        }

        public Builder setExtraData(String extraData) {
            info.extraData = extraData;
            return this;
        }

        /**
         * Returns that same instance rather than a copy. Calling build twice gives the same
         * object, and setters used after build still change it.
         */
        public MasterCpPayInfo build() {
            return info;
        }
    }
}
