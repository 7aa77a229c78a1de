/*
 * Stand-in for the Cocos2d-x engine's activity. The engine (its GL view and the C++ game) is not
 * part of this project; this plain Activity only shows an empty view so that the game's activity
 * can start.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine's own activity also loads the game's native library and sets its GL view
        // here.
        setContentView(new FrameLayout(this));
    }
}
