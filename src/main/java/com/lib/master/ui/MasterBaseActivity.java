/*
 * Base of the master SDK's screens: onCreate runs the screen's steps in order, set up, find the
 * views, fill them, then wire the listeners.
 */
package com.lib.master.ui;

import android.app.Activity;
import android.os.Bundle;

public abstract class MasterBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateByBase(savedInstanceState);
        initViews();
        operate();
        setMyListener();
    }

    abstract void onCreateByBase(Bundle savedInstanceState);

    abstract void initViews();

    abstract void operate();

    abstract void setMyListener();
}
