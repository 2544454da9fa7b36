/*
 * Answer of the quit prompt: quit when the player confirms, cancel when the player stays.
 */
package com.master.callback;

public interface MasterQuitCallBack {
    void quit();

    void cancel();
}
