/*
 * Stand-in for the analytics SDK (not in this repository): it only logs that it was asked.
 */
package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {

	public static void init(Context context) {
		Log.i("MobClickCppHelper", "init");
	}
}
