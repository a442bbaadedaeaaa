/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper (the engine is not in this repository):
 * only the listener interface through which the activity hands work to the game.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

	/**
	 * Cocos2d-x's own listener also declares showDialog.
	 */
	public interface Cocos2dxHelperListener {
		void runOnGLThread(Runnable runnable);
	}
}
