/*
 * Checks the app's update flow against a local HTTP server that plays the update server and serves
 * an XML version record and a 4096-byte zero-filled APK. Each test builds a fresh activity in
 * setUp. A test may call serve to start the server on the port named by R.string.serverurl. It
 * then triggers CheckVersionTask and uses GameSide.awaitUntil to wait for the resulting dialog,
 * toast, restart or finish. tearDown stops whichever server is still running, and apkRequests lets
 * a test count how often the APK was fetched.
 */
package com.torvara.chinachess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.torvara.GameSide;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update server is played by an HTTP server on this machine, at R.string.serverurl. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private ChinaChess activity;
	private HttpServer server;
	/**
	 * The server's handler thread increments this and the test thread reads it, hence the atomic
	 * counter.
	 */
	private final AtomicInteger apkRequests = new AtomicInteger();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(ChinaChess.class).setup().get();
	}

	@After
	public void tearDown() {
		// Null when the test never served, or when it already stopped and cleared its own server.
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(String version) throws Exception {
		// The XML is served at this resource's path, and the APK URL is resolved against it, so
		// ChinaChess.apk replaces the last path segment on the same host and port.
		URI xml = URI.create(activity.getString(R.string.serverurl));
		String apk = xml.resolve("ChinaChess.apk").toString();
		final byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><info><version>" + version
				+ "</version><url>" + apk + "</url><description>新的棋谱</description></info>")
				.getBytes(StandardCharsets.UTF_8);
		// The server binds to the URL's port, so the resource must name a port explicitly: getPort
		// gives -1 otherwise, and InetSocketAddress rejects that. A backlog of 0 means the system
		// default.
		server = HttpServer.create(new InetSocketAddress("localhost", xml.getPort()), 0);
		server.createContext(xml.getPath(), exchange -> reply(exchange, body));
		// Every APK request is counted first, then answered with 4096 zero bytes.
		server.createContext(URI.create(apk).getPath(), exchange -> {
			apkRequests.incrementAndGet();
			reply(exchange, new byte[4096]);
		});
		server.start();
	}

	private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body)
			throws java.io.IOException {
		// Content-Length is set to the exact body size, and closing the response stream completes
		// the exchange.
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private AlertDialog updateDialog() throws Exception {
		// Runs the check and returns the first alert dialog that appears, which the callers expect
		// to be the update prompt.
		ChinaChess.getChess().CheckVersionTask();
		GameSide.awaitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionShowsTheUpdateDialog() throws Exception {
		serve("2.0");
		assertEquals("新的棋谱", shadowOf(updateDialog()).getMessage());
	}

	@Test
	public void sameVersionOrNotNowStartsTheGameAgain() throws Exception {
		serve("1.0");
		ChinaChess.getChess().CheckVersionTask();
		// Serving 1.0 brings no dialog: the activity finishes, and the next started activity is
		// ChinaChess again.
		GameSide.awaitUntil(() -> activity.isFinishing());
		assertEquals(ChinaChess.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The server is stopped and cleared here so the port is free for the 2.0 server and
		// tearDown stops only that one.
		server.stop(0);
		server = null;
		serve("2.0");
		ChinaChess next = Robolectric.buildActivity(ChinaChess.class).setup().get();
		// The negative button, the not-now choice, must also end with the new activity finishing.
		updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameSide.awaitUntil(() -> next.isFinishing());
	}

	@Test
	public void unreachableServerIsTold() throws Exception {
		// serve is never called, so nothing listens on the port and the check must end in the
		// failure toast.
		ChinaChess.getChess().CheckVersionTask();
		GameSide.awaitUntil(() -> "获取更新信息失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void downloadWhoseSignatureDoesNotMatchIsDeleted() throws Exception {
		// Marks external storage mounted; the test later checks there that ChinaChessUpdate.apk is
		// absent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		serve("2.0");
		updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The progress dialog is captured as soon as it appears, before the failure toast, so the
		// test can later check that it was dismissed.
		GameSide.awaitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Dialog progress = ShadowDialog.getLatestDialog();
		GameSide.awaitUntil(() -> "下载新版本失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		// Exactly one fetch means the failed download is not retried, and the assertions that
		// follow require the file to be gone and no activity to be started.
		assertEquals(1, apkRequests.get());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ChinaChessUpdate.apk").exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
