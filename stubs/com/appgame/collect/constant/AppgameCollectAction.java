/*
 * Stand-in for the statistics SDK's event kinds (see AppgameCollectSDK).
 */
package com.appgame.collect.constant;

public enum AppgameCollectAction {
    LAUNCH, INSTALL, REGISTER, LOGIN, LOGOUT, PAY, LEVEL_UP, MARK, COIN, ITEM, DUNGEON, TASK
}
