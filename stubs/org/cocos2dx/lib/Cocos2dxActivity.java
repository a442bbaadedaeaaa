/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not in this repository). It has no
 * GL view and no GL thread: work handed to the game's GL thread runs on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {

	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	@Override
	public void runOnGLThread(Runnable runnable) {
		// Cocos2d-x itself queues this on its GL surface view's render thread.
		mGLHandler.post(runnable);
	}
}
