/*
 * Stand-in for the HMS agent's answer to savePlayerInfo (see HMSAgent).
 */
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int retCode);
}
