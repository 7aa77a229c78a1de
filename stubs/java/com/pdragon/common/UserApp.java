/*
 * Stand-in for the SDK's Application base: keeps the running instance for curApp() and tells
 * whether the game's activity was recreated from saved state.
 */
package com.pdragon.common;

import android.app.Application;

public class UserApp extends Application {
    private static UserApp current;
    protected boolean restored;

    public static UserApp curApp() {
        return current;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
    }

    public boolean isRestored() {
        return restored;
    }
}
