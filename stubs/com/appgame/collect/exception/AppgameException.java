/*
 * Stand-in for the statistics SDK's refusal of an event (see AppgameCollectSDK).
 */
package com.appgame.collect.exception;

public class AppgameException extends Exception {
    public AppgameException(String message) {
        super(message);
    }
}
