/*
 * Keeps the live instance in s_inst from onCreate to onDestroy, and turns each showDialog call
 * into a HANDLER_SHOW_DIALOG message for the handler. SetHandler must be called before showDialog
 * or onDestroy, since both use m_handler without a null check.
 */
package com.torvara.util;

import android.app.Activity;

/**
 * The game's system helpers. Like WebUI, the game reaches the instance through rtnObject(); the
 * dialogs it asks for are shown by the UIHandler on the thread that built the handler.
 */
public class SysUtil {

	public static Object rtnObject() {
		return s_inst;
	}
	public static Object s_inst;
	private UIHandler m_handler;

	public SysUtil(Activity act) {
		super();
	}

	public void SetHandler(UIHandler handler) {
		m_handler = handler;
	}

	public void onCreate() {
		s_inst = this;
	}

	public void onDestroy() {
		// Removing queued show messages keeps a dialog from appearing after the instance is gone.
		m_handler.removeMessages(UIHandler.HANDLER_SHOW_DIALOG);
		s_inst = null;
	}

	/**
	 * A null or empty button label leaves that button out; bModal makes the dialog not cancelable.
	 * The pressed button reaches the game as UIHandler.OnDialogButton(tag, DIALOG_BUTTON_...).
	 */
	public void showDialog(String title, String message, String btnPositive,
			String btnNegative, String btnNeutral, String tag, boolean bModal) {
		m_handler.obtainMessage(UIHandler.HANDLER_SHOW_DIALOG, new UIHandler.DialogMessage(title,
				message, btnPositive, btnNegative, btnNeutral, tag, bModal)).sendToTarget();
	}
}
