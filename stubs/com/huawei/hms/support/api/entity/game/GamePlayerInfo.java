/*
 * Stand-in for the HMS player role that savePlayerInfo takes (see HMSAgent).
 */
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
}
