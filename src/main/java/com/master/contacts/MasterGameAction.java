/*
 * What the game reports when it submits a role; Unity sends the index of the value in this order.
 */
package com.master.contacts;

public enum MasterGameAction {
    CREATE_ROLE,
    ENTER_SERVER,
    LEVEL_UP,
    EXIT_SERVER
}
