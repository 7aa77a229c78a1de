/*
 * Subclass of the base GameApp whose onCreate only defers to the parent.
 */
package com.tallara.xiangqi.uc;

public class GameApp extends com.pdragon.game.GameApp {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
