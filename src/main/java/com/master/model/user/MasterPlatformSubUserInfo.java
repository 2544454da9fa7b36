/*
 * The role that the game submits to the channel: zone, level and role name (which the channel
 * reads), with the guild, profession, VIP and friends data, made with the Builder.
 */
package com.master.model.user;

import java.util.List;

/**
 * Its fields can be written only through Builder, and only zoneName, gameLevel and roleName have
 * getters; levels are kept as text while zone, power, profession and guild ids are ints, so an
 * unset int reads 0 and an unset String reads null.
 */
public class MasterPlatformSubUserInfo {
    private String userId;
    private String roleId;
    private String roleName;
    private String gameLevel;
    private String vipLevel;
    private long roleCTime;
    private int zoneId;
    private String zoneName;
    private String gender;
    private int power;
    private int professionId;
    private String profession;
    private int guildId;
    private String guildName;
    private int guildTitleId;
    private String guildTitleName;
    /**
     * setFriendsList stores the list it is handed, so later changes the caller makes to that list
     * are seen through this object.
     */
    private List<String> friendsList;

    public String getZoneName() {
        return zoneName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public static class Builder {
        /**
         * One instance is made when the Builder is, and each setter writes straight into it.
         */
        private final MasterPlatformSubUserInfo info = new MasterPlatformSubUserInfo();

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

        public Builder setRoleCTime(long roleCTime) {
            info.roleCTime = roleCTime;
            return this;
        }

        public Builder setZoneId(int zoneId) {
            info.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            info.zoneName = zoneName;
            return this;
        }

        public Builder setGender(String gender) {
            info.gender = gender;
            return this;
        }

        public Builder setPower(int power) {
            info.power = power;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            info.professionId = professionId;
            return this;
        }

        public Builder setProfession(String profession) {
            info.profession = profession;
            return this;
        }

        public Builder setGuildId(int guildId) {
            info.guildId = guildId;
            return this;
        }

        public Builder setGuildName(String guildName) {
            info.guildName = guildName;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            info.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            info.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setFriendsList(List<String> friendsList) {
            info.friendsList = friendsList;
            return this;
        }

        /**
         * Returns the same instance on every call, with no checks: setters called after build
         * change the object already handed out, and two builds from one Builder share one object,
         * so use a fresh Builder per role.
         */
        public MasterPlatformSubUserInfo build() {
            return info;
        }
    }
}
