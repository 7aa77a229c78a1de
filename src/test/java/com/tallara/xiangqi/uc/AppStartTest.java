/*
 * Checks the app's start under Robolectric. The manifest's GameApp must be both the application
 * and UserApp.curApp, and its start must reach the analytics managers and upload the first-start
 * user info. GameAct must then survive going to the background and front and being recreated.
 * ShadowLog.stream points at System.out so that the managers' log lines appear in the test output.
 */
package com.tallara.xiangqi.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pdragon.common.UserApp;
import com.tallara.standin.ServerSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The README's start: GameApp from the manifest, init2, GameAct to the back and front. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShadowLog.stream = System.out;
        ServerSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        ServerSupport.stop();
    }

    @Test
    public void appStartsAndGameActOpens() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApp);
        assertEquals(app, UserApp.curApp());
        // init2 reached the platforms, and the user info of the first start reached the server
        assertFalse(ShadowLog.getLogsForTag("FirebaseManager").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("StatsPlatformManager").isEmpty());
        ServerSupport.await("/userinfo", "\"_trigger_type\":1");

        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class).setup();
        assertTrue(game.get().getWindow().getDecorView().isShown());
        // isRestored is false for a fresh activity and turns true only after recreate rebuilds
        // GameAct.
        assertFalse(UserApp.curApp().isRestored());

        // A background-and-front cycle must leave the window shown again.
        game.pause().stop();
        game.restart().resume();
        assertTrue(game.get().getWindow().getDecorView().isShown());
        game.recreate();
        assertTrue(UserApp.curApp().isRestored());
    }

    @Test
    public void resourceTypesHoldTheGeneratedClasses() {
        // The resource classes must exist in the test build: layouts is filled and app_name
        // resolves to Xiangqi.
        assertNotNull(ResourceTypes.layouts);
        assertEquals("Xiangqi", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
