/*
 * Stand-in for the channel SDK (not in this repository): its exit dialog is a plain two-button
 * dialog, and its more-games page is only logged.
 */
package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class CheckTool {

	static final String TAG = "CheckTool";

	public static void exit(Context context, final ExitCallBack callBack) {
		Log.i(TAG, "exit dialog");
		new AlertDialog.Builder(context)
				.setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.exit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.cancel();
					}
				})
				.show();
	}

	public static void more(Context context) {
		Log.i(TAG, "more games page");
	}
}
