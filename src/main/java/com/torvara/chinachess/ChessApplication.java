/*
 * Loads the native library "megjb" when the application process is created.
 */
package com.torvara.chinachess;

import android.app.Application;

public class ChessApplication extends Application {

	@Override
	public void onCreate() {

		System.loadLibrary("megjb");
	}

}
