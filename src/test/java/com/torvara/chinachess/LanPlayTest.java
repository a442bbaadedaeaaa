/*
 * Plays LAN games over Bluetooth end to end under Robolectric. The real ChinaChess activity and
 * link services run, GameSide records the JniHelper calls, and the test acts as the other device
 * by writing and reading Java-serialized TransmitBeans on the shadow socket's streams. host() and
 * join() drive each role up to the comity exchange, and the tests then check every message kind in
 * both directions. Broadcasts and UI work run only when the main looper is idled, while the link
 * threads run on their own.
 */
package com.torvara.chinachess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torvara.GameSide;
import com.torvara.lan.bluetooth.BluetoothClientService;
import com.torvara.lan.bluetooth.BluetoothServerService;
import com.torvara.lan.bluetooth.TransmitBean;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The other device is played by the test, through the shadow socket's streams. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSide.ShadowJniHelper.class)
public class LanPlayTest {

	private ChinaChess activity;
	/**
	 * The other device, named "Guest" in setUp. It is the device found by discovery and the one
	 * that connects to the host.
	 */
	private final BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
	/**
	 * Receives the bytes the service writes to its socket; fromPeer deserializes them.
	 */
	private PipedInputStream sink;
	private ObjectInputStream fromPeer;
	/**
	 * Writes into the stream the service reads from its socket.
	 */
	private ObjectOutputStream toPeer;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(ChinaChess.class).setup().get();
		// These device lists are static on ChinaChess and would otherwise carry devices over from
		// earlier tests.
		ChinaChess.deviceList.clear();
		ChinaChess.deviceListName.clear();
		// Cleared after setup, so each list holds only the game calls made during the test.
		GameSide.calls.clear();
		shadowOf(other).setName("Guest");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TransmitBean bean(String msgType) {
		TransmitBean data = new TransmitBean();
		data.setMsgType(msgType);
		return data;
	}

	/**
	 * Answers the activity most recently started for a result with the given code, then idles so
	 * the work done in onActivityResult runs.
	 */
	private void answer(int resultCode) {
		shadowOf(activity).receiveResult(
				shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, null);
		idle();
	}

	/** Hosts a game up to the comity message the host sends its client. */
	private TransmitBean host() throws Exception {
		BluetoothAdapter.getDefaultAdapter().setName("Host");
		// The game returns these through IsMeFirst and GetLanComity, and they reappear in the
		// comity bean as true and 2.
		GameSide.meFirst = true;
		GameSide.lanComity = 2;
		ChinaChess.bluetoothDiscovered();
		// Any code other than RESULT_CANCELED lets the host go on to start its server service;
		// refusedRequestsGoBackToTheGame shows the cancelled case.
		answer(120);
		// Builds the service from the intent the activity started. create() runs onCreate, which
		// listens and starts the link thread.
		BluetoothServerService service = Robolectric.buildService(BluetoothServerService.class,
				shadowOf(activity).getNextStartedService()).create().get();
		// Reflection reaches the private listening socket so the test can connect to it.
		BluetoothServerSocket serverSocket = ReflectionHelpers.getField(service, "serverSocket");
		// deviceConnected hands accept a connection from the other device; peer is the shadow of
		// the socket the service gets.
		ShadowBluetoothSocket peer = shadowOf(shadowOf(serverSocket).deviceConnected(other));
		return connect(peer);
	}

	private TransmitBean connect(ShadowBluetoothSocket peer) throws Exception {
		sink = peer.getOutputStreamSink();
		// This constructor blocks until the service's stream header arrives, which serve flushes
		// before anything else.
		fromPeer = new ObjectInputStream(sink);
		toPeer = new ObjectOutputStream(peer.getInputStreamFeeder());
		// Flushing pushes this side's header, so the service's ObjectInputStream constructor can
		// return.
		toPeer.flush();
		// The first bean is the comity on the host and the client's name on the client.
		return receive();
	}

	private TransmitBean receive() throws Exception {
		// Waits for bytes while idling the main looper, since the bean is written only after
		// main-thread broadcasts hand it to the service.
		GameSide.awaitUntil(() -> sink.available() > 0);
		return (TransmitBean) fromPeer.readObject();
	}

	private void send(TransmitBean... beans) throws Exception {
		for (TransmitBean data : beans) {
			toPeer.writeObject(data);
		}
		// A single flush sends the beans together, and the service reads them in the order
		// written.
		toPeer.flush();
	}

	/** Opens the device list and lets the client service find the other device. */
	private BluetoothClientService openDeviceList() {
		ChinaChess.openBluetooth();
		// RESULT_OK answers the request made by openBluetooth.
		answer(Activity.RESULT_OK);
		ChinaChess.startBluetoothClientService();
		BluetoothClientService service = Robolectric.buildService(BluetoothClientService.class,
				shadowOf(activity).getNextStartedService()).create().startCommand(0, 1).get();
		// Broadcasts the system ACTION_FOUND as discovery would. The service passes it on as
		// ACTION_FOUND_DEVICE, and after idling the device is in the list.
		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, other));
		idle();
		return service;
	}

	private ShadowBluetoothSocket pick() throws Exception {
		// Picking item 0 sends ACTION_SELECTED_DEVICE, so the service stops discovery and connects
		// on its link thread.
		shadowOf(ChinaChess.bluetoothClientList).performItemClick(0);
		idle();
		// Asks the shadow device for its socket again. The test expects this to be the socket the
		// service connects through, whatever UUID is given.
		return shadowOf(other.createRfcommSocketToServiceRecord(UUID.randomUUID()));
	}

	/** Joins a game up to the host's comity message. */
	private void join() throws Exception {
		// The client sends this adapter name as its own name, as the assertion below shows.
		BluetoothAdapter.getDefaultAdapter().setName("Guest");
		openDeviceList();
		TransmitBean name = connect(pick());
		assertEquals(Arrays.asList("MSG_TYPE_CLIENT_NAME", "Guest"),
				Arrays.asList(name.getMsgType(), name.getOppoName()));
		// Sent as if by the host; lanComity 1 and oppoName "Host" show up in the game calls.
		TransmitBean comity = bean("MSG_TYPE_COMITY");
		comity.setLanComity(1);
		comity.setOppoName("Host");
		send(comity);
		// showClientReady is the last call the comity causes on the client.
		GameSide.awaitUntil(() -> GameSide.calls.contains("showClientReady()"));
	}

	@Test
	public void hostSendsComityAndLearnsTheClientsName() throws Exception {
		TransmitBean comity = host();
		assertEquals(Arrays.asList("MSG_TYPE_COMITY", true, 2, "Host"), Arrays.asList(
				comity.getMsgType(), comity.isMeFirst(), comity.getLanComity(), comity.getOppoName()));
		TransmitBean name = bean("MSG_TYPE_CLIENT_NAME");
		name.setOppoName("Guest");
		send(name);
		// SetPlayStatus(1) is the last of the three calls that follow the client's name.
		GameSide.awaitUntil(() -> GameSide.calls.contains("SetPlayStatus(1)"));
		assertEquals(Arrays.asList("showWaitingLayer()", "SetOppoName(Guest)", "SetPlayStatus(1)"),
				GameSide.calls);
		// Stopping the server is checked only through the activity's record of the stopped
		// service.
		ChinaChess.stopBluetoothServer();
		assertEquals(BluetoothServerService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void clientListsFoundDevicesAndGetsReadyOnTheHostsComity() throws Exception {
		join();
		// Picking a device stopped discovery.
		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertEquals(Arrays.asList("HiddenSoC()", "SetIsFirst(false)", "SetOppoComity(1)",
				"SetOppoName(Host)", "SetPlayName()", "showClientReady()"), GameSide.calls);
		assertFalse(ChinaChess.isDialogShowing());
	}

	@Test
	public void aMoveCrossesEachWay() throws Exception {
		host();
		// The game's move leaves as a MSG_TYPE_MOVE bean, and the move sent back arrives as
		// SetMove.
		ChinaChess.sendMove(1234);
		idle();
		assertEquals(1234, receive().getMove());
		TransmitBean move = bean("MSG_TYPE_MOVE");
		move.setMove(4321);
		send(move);
		GameSide.awaitUntil(() -> GameSide.calls.contains("SetMove(4321)"));
	}

	@Test
	public void everySendReachesTheOtherDevice() throws Exception {
		host();
		List<String> received = new ArrayList<String>();
		Runnable[] sends = {() -> ChinaChess.sendOppoName("Host"), () -> ChinaChess.sendStatus(3),
				() -> ChinaChess.sendResult("win"), () -> ChinaChess.sendGiveUp("red"),
				ChinaChess::sendToCancle, ChinaChess::sendDrawReq, () -> ChinaChess.SendDrawAck(true),
				ChinaChess::sendUndoReq, () -> ChinaChess.SendUndoAck(true), ChinaChess::sendBack};
		// Receiving after each send pairs every bean with the call that made it.
		for (Runnable sendOne : sends) {
			sendOne.run();
			idle();
			TransmitBean data = receive();
			received.add(data.getMsgType() + " " + data.getOppoName() + " " + data.getPlayerStatus()
					+ " " + data.getResult() + " " + data.getGiveUp() + " " + data.isDraw() + " "
					+ data.isRegret());
		}
		// Each bean carries only its own fields. For example, SendDrawAck(true) goes as
		// MSG_TYPE_ISDRAW with draw true, and SendUndoAck(true) goes as MSG_TYPE_ISREGRET with
		// regret true.
		assertEquals(Arrays.asList("MSG_TYPE_CLIENT_NAME Host 0 null null false false",
				"MSG_TYPE_STATUS null 3 null null false false",
				"MSG_TYPE_RESULT null 0 win null false false",
				"MSG_TYPE_GIVEUP null 0 null red false false",
				"MSG_TYPE_CANCLE null 0 null null false false",
				"MSG_TYPE_DRAW null 0 null null false false",
				"MSG_TYPE_ISDRAW null 0 null null true false",
				"MSG_TYPE_REGRET null 0 null null false false",
				"MSG_TYPE_ISREGRET null 0 null null false true",
				"MSG_TYPE_BACK null 0 null null false false"), received);
	}

	/** Every kind of message from the other device, the move last. */
	private void sendEveryKind() throws Exception {
		// Cleared so the list holds only the calls these messages cause.
		GameSide.calls.clear();
		TransmitBean status = bean("MSG_TYPE_STATUS");
		status.setPlayerStatus(3);
		TransmitBean result = bean("MSG_TYPE_RESULT");
		result.setResult("win");
		TransmitBean giveUp = bean("MSG_TYPE_GIVEUP");
		giveUp.setGiveUp("red");
		TransmitBean isDraw = bean("MSG_TYPE_ISDRAW");
		isDraw.setDraw(true);
		TransmitBean isRegret = bean("MSG_TYPE_ISREGRET");
		isRegret.setRegret(true);
		TransmitBean move = bean("MSG_TYPE_MOVE");
		move.setMove(7);
		// The move is sent last, so waiting for SetMove(7) waits for the whole batch; the link
		// thread broadcasts beans in the order it reads them.
		send(status, result, giveUp, bean("MSG_TYPE_DRAW"), isDraw, bean("MSG_TYPE_REGRET"),
				isRegret, bean("MSG_TYPE_BACK"), bean("MSG_TYPE_CANCLE"), move);
		GameSide.awaitUntil(() -> GameSide.calls.contains("SetMove(7)"));
	}

	/**
	 * Calls that both roles make for the batch. MSG_TYPE_CANCLE causes OnClientCancleMsg only on
	 * the client.
	 */
	private static final List<String> EVERY_KIND = Arrays.asList("SetOppoStatus(3)",
			"SetResult(win)", "SetOppoGiveUp(red)", "OnNegotiationDrawReq()",
			"OnNegotiationDrawAck(true)", "OnNegotiationUndoReq()", "OnNegotiationUndoAck(true)",
			"OnBackMsg()");

	@Test
	public void eachMessageReachesTheHostsGame() throws Exception {
		host();
		sendEveryKind();
		List<String> expected = new ArrayList<String>(EVERY_KIND);
		expected.add("SetMove(7)");
		// On the host, MSG_TYPE_CANCLE causes no game call.
		assertEquals(expected, GameSide.calls);
	}

	@Test
	public void eachMessageReachesTheClientsGameAndCancelToo() throws Exception {
		join();
		sendEveryKind();
		List<String> expected = new ArrayList<String>(EVERY_KIND);
		expected.addAll(Arrays.asList("OnClientCancleMsg()", "SetMove(7)"));
		assertEquals(expected, GameSide.calls);
	}

	@Test
	public void refusedRequestsGoBackToTheGame() {
		// Cancelling the first request gives showCreateLayer. Cancelling the second adds no call,
		// and neither request starts a service.
		ChinaChess.bluetoothDiscovered();
		answer(Activity.RESULT_CANCELED);
		ChinaChess.openBluetooth();
		answer(Activity.RESULT_CANCELED);
		assertEquals(Arrays.asList("showCreateLayer()"), GameSide.calls);
		assertEquals(null, shadowOf(activity).getNextStartedService());
	}

	@Test
	public void failedConnectionFreesTheListAndSaysSo() throws Exception {
		openDeviceList();
		// Closing the device's socket before the pick makes the service's connect fail, so the
		// link thread broadcasts ACTION_CONNECT_ERROR.
		other.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
		pick();
		GameSide.awaitUntil(() -> shadowOf(activity.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "ACTION_CONNECT_ERROR".equals(intent.getAction())));
		assertFalse(ChinaChess.bluetoothClientList.isEnabled());
		// The list stays disabled after the error and is enabled again within eight seconds of
		// main-looper time.
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertTrue(ChinaChess.bluetoothClientList.isEnabled());
		// The toast uses a custom view, so its text is read from toast_message.
		assertEquals("无法配对！", ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.toast_message)).getText().toString());
	}

	@Test
	public void searchCancelAndBackKeyOnTheDeviceList() throws Exception {
		openDeviceList();
		// openDeviceList leaves exactly one device in the list.
		assertEquals(1, ChinaChess.adapter.getCount());
		// Search empties the list, makes the button unclickable and starts the client service
		// again, which searches anew.
		ChinaChess.bluetoothSearchBtn.performClick();
		assertEquals(0, ChinaChess.adapter.getCount());
		assertFalse(ChinaChess.bluetoothSearchBtn.isClickable());
		assertEquals(BluetoothClientService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// Within 21 seconds of main-looper time, the button can be clicked again.
		ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
		assertTrue(ChinaChess.bluetoothSearchBtn.isClickable());
		// Cancel closes the dialog and stops the client service.
		ChinaChess.bluetoothCancleBtn.performClick();
		idle();
		assertFalse(ChinaChess.isDialogShowing());
		assertEquals(BluetoothClientService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		ChinaChess.showBluetoothList();
		idle();
		// The back key also closes the list.
		ChinaChess.bluetoothDialog.dispatchKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(ChinaChess.isDialogShowing());
		// Only the first opening records HiddenSoC, while each of the two closings records
		// ShowSoC.
		assertEquals(Arrays.asList("HiddenSoC()", "ShowSoC()", "ShowSoC()"), GameSide.calls);
	}
}
