/*
 * Shows the bluetooth_dialog layout in a themed Dialog. The layout is set in onCreate, so its
 * views exist only once the dialog has been created or shown.
 */
package com.torvara.lan.bluetooth;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.torvara.chinachess.R;

/**
 * The list of Bluetooth devices found, with the Search and Cancel buttons.
 */
public class BluetoothDialog extends Dialog {

	public BluetoothDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetooth_dialog);
	}
}
