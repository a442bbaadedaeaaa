/*
 * Runs one Bluetooth connection per service. Subclasses say how the socket is opened, and
 * startLink opens it on a new thread that then reads beans until the service stops. The game talks
 * to the service through broadcasts: ACTION_DATA_TO_SERVICE carries a bean to write,
 * ACTION_STOP_SERVICE ends the service, and each bean read comes back to the game as the action
 * its msgType maps to. Writes from the main thread and the link thread's setup share the lock on
 * this service.
 */
package com.torvara.lan.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What both ends of the Bluetooth link share: the RFCOMM UUID, the broadcasts to and from the
 * game, and the connection, which carries TransmitBeans in Java serialization and is read on the
 * thread that opened it. Beans the game sends before the connection is up wait for it.
 */
abstract class BluetoothLinkService extends Service {

	static final String TAG = "BluetoothLink";
	static final UUID LINK_UUID = UUID.fromString("b9977e00-0384-4dcf-aafd-f77cfd46b5ca");
	/**
	 * Maps an incoming msgType to the broadcast the game listens for. MSG_TYPE_ISDRAW is missing
	 * here because each side uses its own action for it.
	 */
	private static final Map<String, String> ACTIONS = new HashMap<String, String>();
	static {
		ACTIONS.put("MSG_TYPE_MOVE", "ACTION_DATA_TO_GAME");
		ACTIONS.put("MSG_TYPE_COMITY", "ACTION_COMITY_TO_GAME");
		ACTIONS.put("MSG_TYPE_STATUS", "ACTION_STATUS_TO_GAME");
		ACTIONS.put("MSG_TYPE_RESULT", "ACTION_RESULT_TO_GAME");
		ACTIONS.put("MSG_TYPE_CLIENT_NAME", "ACTION_CLIENT_NAME_TO_GAME");
		ACTIONS.put("MSG_TYPE_GIVEUP", "ACTION_GIVEUP_TO_GAME");
		ACTIONS.put("MSG_TYPE_DRAW", "ACTION_DRAW_TO_GAME");
		ACTIONS.put("MSG_TYPE_REGRET", "ACTION_REGRET_TO_GAME");
		ACTIONS.put("MSG_TYPE_ISREGRET", "ACTION_ISREGRET_TO_GAME");
		ACTIONS.put("MSG_TYPE_BACK", "ACTION_BACK_TO_GAME");
		ACTIONS.put("MSG_TYPE_CANCLE", "ACTION_CANCLE_TO_GAME");
	}
	private final String isDrawAction;
	/**
	 * Holds beans sent while out is null, in the order they were sent; serve writes them once the
	 * stream exists. Guarded by the lock on this service.
	 */
	private final List<TransmitBean> pending = new ArrayList<TransmitBean>();
	private BluetoothSocket socket;
	private ObjectOutputStream out;
	/**
	 * Set on the main thread in onDestroy and read by the link thread, hence volatile. Once it is
	 * set, link failures are no longer reported.
	 */
	private volatile boolean stopped;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ACTION_STOP_SERVICE".equals(action)) {
				stopSelf();
			} else if ("ACTION_DATA_TO_SERVICE".equals(action)) {
				send((TransmitBean) intent.getSerializableExtra("DATA"));
			} else {
				onAction(intent);
			}
		}
	};

	/** isDrawAction: the action that a MSG_TYPE_ISDRAW bean from the other side is broadcast as. */
	BluetoothLinkService(String isDrawAction) {
		this.isDrawAction = isDrawAction;
	}

	/** Opens the connection; runs on the link's own thread. */
	abstract BluetoothSocket open() throws IOException;

	/**
	 * onCreate calls this before registering the receiver, so a subclass must add its actions here
	 * to have them heard.
	 */
	void addActions(IntentFilter filter) {
	}

	void onAction(Intent intent) {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_STOP_SERVICE");
		filter.addAction("ACTION_DATA_TO_SERVICE");
		addActions(filter);
		registerReceiver(receiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// stopped is set first so that the read failing when the socket closes is not broadcast as
		// ACTION_CONNECT_ERROR.
		stopped = true;
		unregisterReceiver(receiver);
		synchronized (this) {
			close(socket);
		}
		super.onDestroy();
	}

	static void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "close", e);
		}
	}

	/**
	 * Reached from the receiver on the main thread. If the write throws an IOException, it is
	 * logged and the bean is dropped, not queued again.
	 */
	private synchronized void send(TransmitBean data) {
		if (out == null) {
			pending.add(data);
			return;
		}
		try {
			out.writeObject(data);
			out.flush();
		} catch (IOException e) {
			Log.e(TAG, "send " + data.getMsgType(), e);
		}
	}

	void startLink() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Any exception from open or serve ends up in the catch below. This includes a
					// failed connect, a missing socket, and the read loop breaking when the socket
					// closes.
					serve(open());
				} catch (Exception e) {
					if (!stopped) {
						Log.w(TAG, "link", e);
						sendBroadcast(new Intent("ACTION_CONNECT_ERROR"));
					}
				}
			}
		}.start();
	}

	private void serve(BluetoothSocket connected) throws Exception {
		ObjectOutputStream stream = new ObjectOutputStream(connected.getOutputStream());
		// Flushing writes the stream header at once, so the other end's ObjectInputStream
		// constructor, which waits for that header, can return.
		stream.flush();
		// Queued beans are written under the same lock that send takes, so a bean sent in the
		// meantime cannot get ahead of them; later calls to send find out set and write directly.
		synchronized (this) {
			socket = connected;
			out = stream;
			for (TransmitBean data : pending) {
				send(data);
			}
			pending.clear();
		}
		sendBroadcast(new Intent("ACTION_CONNECT_SUCCESS"));
		// Constructing the input stream blocks until the other end's header arrives.
		ObjectInputStream in = new ObjectInputStream(connected.getInputStream());
		while (!stopped) {
			TransmitBean data = (TransmitBean) in.readObject();
			String msgType = data.getMsgType();
			// For example, a MSG_TYPE_MOVE bean becomes an ACTION_DATA_TO_GAME broadcast that
			// carries the bean as DATA.
			Intent intent = new Intent("MSG_TYPE_ISDRAW".equals(msgType) ? isDrawAction
					: ACTIONS.get(msgType));
			intent.putExtra("DATA", data);
			sendBroadcast(intent);
		}
	}
}
