/*
 * The game's player as a pay order carries it: user, role, level, VIP level and balance, made
 * with the Builder.
 */
package com.master.model.user;

/**
 * Only the Builder sets the fields. Any left unset stay null, which HttpTask sends as an empty
 * value.
 */
public class MasterCpUserInfo {
    private String userId;
    private String roleId;
    private String roleName;
    /**
     * gameLevel, vipLevel and balance have no getter, so the order request sends only the user id,
     * role id and role name.
     */
    private String gameLevel;
    private String vipLevel;
    private String balance;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Each setter returns this Builder, so calls chain.
     */
    public static class Builder {
        private final MasterCpUserInfo info = new MasterCpUserInfo();

        public Builder setUserId(String userId) {
            info.userId = userId;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            info.gameLevel = gameLevel;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            info.vipLevel = vipLevel;
            return this;
        }

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        /**
         * Returns the Builder's single instance, not a copy, so later setter calls still change
         * it.
         */
        public MasterCpUserInfo build() {
            return info;
        }
    }
}
