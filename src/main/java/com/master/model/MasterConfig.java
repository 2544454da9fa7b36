/*
 * Screen orientation and debug flag of the game, read from the settings file.
 */
package com.master.model;

public class MasterConfig {
    private final boolean landscape;
    private final boolean debug;

    public MasterConfig(boolean landscape, boolean debug) {
        this.landscape = landscape;
        this.debug = debug;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isDebug() {
        return debug;
    }
}
