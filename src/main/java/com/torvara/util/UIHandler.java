/*
 * Turns posted messages into Android alert dialogs and reports button presses through a native
 * callback. A sender sets what to HANDLER_SHOW_DIALOG and puts a DialogMessage in msg.obj;
 * handleMessage hands it to showDialog. Each button's click passes the message's tag and a
 * DIALOG_BUTTON_* id to OnDialogButton, so the tag tells dialogs apart.
 */
package com.torvara.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class UIHandler extends Handler {

	static final String TAG = "UIHandler";
	public static final int HANDLER_SHOW_DIALOG = 1;
	public static final int DIALOG_BUTTON_POSITIVE = 1;
	public static final int DIALOG_BUTTON_NEGATIVE = 2;
	public static final int DIALOG_BUTTON_NEUTRAL = 3;
	private Activity m_activity;

	public UIHandler(Activity act) {
		// The no-argument Handler constructor binds to the looper of the constructing thread, so
		// dialogs are built on that thread.
		super();
		m_activity = act;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_SHOW_DIALOG:
			showDialog( msg);
			break;
		// Messages with any other what value are dropped.
		default:
			break;
		}
	}

	private void showDialog( Message msg) {

		// Throws ClassCastException if obj holds anything but a DialogMessage.
		final DialogMessage dialogMessage = (DialogMessage) msg.obj;

		AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);

		builder.setTitle(dialogMessage.titile);
		builder.setMessage(dialogMessage.message);

		// Copied into a final local so the anonymous listeners can capture it.
		final String strTag = dialogMessage.tag;

		// A null or empty label leaves that button off.
		if (dialogMessage.btnPositive != null
				&& dialogMessage.btnPositive.length() > 0) {
			builder.setPositiveButton(dialogMessage.btnPositive,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							OnDialogButton(strTag, DIALOG_BUTTON_POSITIVE);
							Log.d(TAG, "Positive");
						}
					});
		}

		if (dialogMessage.btnNegative != null
				&& dialogMessage.btnNegative.length() > 0) {
			builder.setNegativeButton(dialogMessage.btnNegative,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							OnDialogButton(strTag, DIALOG_BUTTON_NEGATIVE);
							Log.d(TAG, "Negative");
						}
					});
		}

		if (dialogMessage.btnNeutral != null
				&& dialogMessage.btnNeutral.length() > 0) {
			builder.setNeutralButton(dialogMessage.btnNeutral,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							OnDialogButton(strTag, DIALOG_BUTTON_NEUTRAL);
							Log.d(TAG, "Neutral");
						}
					});
		}

		AlertDialog dlg = builder.create();

		// A modal dialog cannot be cancelled with the back key, so it closes through its buttons.
		dlg.setCancelable(!dialogMessage.bModal);
		dlg.show();
	}

	public static class DialogMessage {

		public DialogMessage(String title,
				String message, String btnPositive, String btnNegative,
				String btnNeutral, String tag, boolean bModal) {
			this.titile = title;
			this.message = message;
			this.btnPositive = btnPositive;
			this.btnNegative = btnNegative;
			this.btnNeutral = btnNeutral;
			this.tag = tag;
			this.bModal = bModal;
		}

		public String titile;
		public String message;
		public String btnPositive;
		public String btnNegative;
		public String btnNeutral;
		public String tag;
		public boolean bModal;
	}

	/**
	 * Receives the tag and a button id, for example tag "exit" and 2 for the negative button.
	 */
	public static native void OnDialogButton(String tag, int buttonId);
}
