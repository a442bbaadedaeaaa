/*
 * Listens for one RFCOMM client on LINK_UUID from the moment the service is created, and hands
 * that client's socket to the shared link. The other side here is the client, so its
 * MSG_TYPE_ISDRAW beans arrive as ACTION_ISDRAW_FROM_CLIENT.
 */
package com.torvara.lan.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.torvara.chinachess.R;

import java.io.IOException;

/**
 * The host's end of the link: listens on RFCOMM and takes one client.
 */
public class BluetoothServerService extends BluetoothLinkService {

	private BluetoothServerSocket serverSocket;

	public BluetoothServerService() {
		super("ACTION_ISDRAW_FROM_CLIENT");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			serverSocket = BluetoothAdapter.getDefaultAdapter()
					.listenUsingRfcommWithServiceRecord(getString(R.string.app_name), LINK_UUID);
		} catch (IOException e) {
			Log.w(TAG, "listen", e);
		}
		// Without a server socket, open() fails on the link thread and ACTION_CONNECT_ERROR follows.
		startLink();
	}

	@Override
	BluetoothSocket open() throws IOException {
		BluetoothSocket socket = serverSocket.accept();
		// The listening socket closes after the first client, so no second device can join.
		serverSocket.close();
		return socket;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closing the listening socket also ends an accept still waiting on the link thread.
		// stopped is already set by then, so no error is broadcast.
		close(serverSocket);
	}
}
