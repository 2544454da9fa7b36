/*
 * The login platforms of the master SDK's own account screen.
 */
package com.master.contacts;

public enum MSPlatform {
    APPGAME
}
