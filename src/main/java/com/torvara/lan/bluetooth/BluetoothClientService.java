/*
 * Starts discovery each time the service is started or asked to, and passes each device found on
 * to the game as ACTION_FOUND_DEVICE. When a search ends with nothing found, it broadcasts
 * ACTION_NOT_FOUND_DEVICE. On ACTION_SELECTED_DEVICE it stores the picked device, and the shared
 * link thread connects to that device through open().
 */
package com.torvara.lan.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;

/**
 * The joining end of the link: searches for devices, then connects to the one picked. Each start
 * of the service searches too, as the first ACTION_START_DISCOVERY may come before it listens.
 */
public class BluetoothClientService extends BluetoothLinkService {

	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private BluetoothDevice device;
	/**
	 * Each search clears this flag and every find sets it, so a finished search reports nothing
	 * found only if no device turned up since that search began.
	 */
	private boolean found;

	public BluetoothClientService() {
		// The other side is the server here, so its MSG_TYPE_ISDRAW beans are broadcast as
		// ACTION_ISDRAW_FROM_SERVER.
		super("ACTION_ISDRAW_FROM_SERVER");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		search();
		return START_NOT_STICKY;
	}

	@Override
	void addActions(IntentFilter filter) {
		filter.addAction("ACTION_START_DISCOVERY");
		filter.addAction("ACTION_SELECTED_DEVICE");
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
	}

	@Override
	void onAction(Intent intent) {
		String action = intent.getAction();
		if ("ACTION_START_DISCOVERY".equals(action)) {
			search();
		} else if ("ACTION_SELECTED_DEVICE".equals(action)) {
			// Discovery stops before the link thread connects. The device must be stored before
			// startLink, because open() reads it on that thread.
			adapter.cancelDiscovery();
			device = intent.getParcelableExtra("DEVICE");
			startLink();
		} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			found = true;
			Intent foundIntent = new Intent("ACTION_FOUND_DEVICE");
			foundIntent.putExtra("DEVICE", (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
			sendBroadcast(foundIntent);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action) && !found) {
			sendBroadcast(new Intent("ACTION_NOT_FOUND_DEVICE"));
		}
	}

	private void search() {
		found = false;
		adapter.startDiscovery();
	}

	@Override
	BluetoothSocket open() throws IOException {
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(LINK_UUID);
		socket.connect();
		return socket;
	}
}
