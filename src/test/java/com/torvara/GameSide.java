/*
 * Records each call the Java layer makes into the native game, or into the activity's static
 * callbacks, as a string such as "SetMove(7)", so tests can compare exact call sequences. Each
 * test class turns on the shadows it needs through @Config. IsMeFirst and GetLanComity return
 * static values that a test sets. awaitUntil lets a test wait on work from other threads while
 * still running main-looper tasks.
 */
package com.torvara;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvara.chinachess.ChinaChess;
import com.torvara.lan.bluetooth.JniHelper;
import com.torvara.util.UIHandler;
import com.torvara.util.WebUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The native game's side of the calls: shadows that record each call the Java layer makes into it.
 */
public class GameSide {

	/**
	 * A synchronized list, so a call recorded on any thread is seen consistently by the test's
	 * checks. Tests clear it in setUp.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Static, so each value stays until a test sets it again, even across tests.
	 */
	public static boolean meFirst;
	public static int lanComity;

	static void call(String method, Object... args) {
		// Arrays.toString gives "[a, b]". Stripping the brackets makes call("setEditInfo",
		// "loginlayer", "new", "7") record "setEditInfo(loginlayer, new, 7)", and a call with no
		// arguments records "()".
		String list = Arrays.toString(args);
		calls.add(method + "(" + list.substring(1, list.length() - 1) + ")");
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	public static void awaitUntil(Callable<Boolean> condition) throws Exception {
		// 1000 rounds with a 10 ms sleep give the roughly ten seconds. The looper is idled before
		// each check, so broadcasts and posted work can make the condition true.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		// The failure message lists the calls so far, which shows where the flow stopped.
		fail("timed out; game calls: " + calls);
	}

	@Implements(ChinaChess.class)
	public static class ShadowChinaChess extends ShadowActivity {
		@Implementation
		protected static void buytypeCallback(int buyType) {
			call("buytypeCallback", buyType);
		}

		@Implementation
		protected static void ydmmBuyCallback(int caseNo) {
			call("ydmmBuyCallback", caseNo);
		}

		@Implementation
		protected static void setEditInfo(String tag, String content, String id) {
			call("setEditInfo", tag, content, id);
		}

		@Implementation
		protected static void ExitBy2Click() {
			call("ExitBy2Click");
		}
	}

	@Implements(UIHandler.class)
	public static class ShadowUIHandler {
		@Implementation
		protected static void OnDialogButton(String tag, int buttonId) {
			call("OnDialogButton", tag, buttonId);
		}
	}

	@Implements(WebUI.class)
	public static class ShadowWebUI {
		@Implementation
		protected static void OnPageFinished(String url) {
			call("OnPageFinished", url);
		}
	}

	@Implements(JniHelper.class)
	public static class ShadowJniHelper {
		@Implementation protected static void HiddenSoC() { call("HiddenSoC"); }
		@Implementation protected static void ShowSoC() { call("ShowSoC"); }
		@Implementation protected static void showCreateLayer() { call("showCreateLayer"); }
		@Implementation protected static void showWaitingLayer() { call("showWaitingLayer"); }
		@Implementation protected static void showClientReady() { call("showClientReady"); }
		@Implementation protected static boolean IsMeFirst() { return meFirst; }
		@Implementation protected static int GetLanComity() { return lanComity; }
		@Implementation protected static void SetIsFirst(boolean first) { call("SetIsFirst", first); }
		@Implementation protected static void SetOppoComity(int comity) { call("SetOppoComity", comity); }
		@Implementation protected static void SetOppoName(String name) { call("SetOppoName", name); }
		@Implementation protected static void SetPlayName() { call("SetPlayName"); }
		@Implementation protected static void SetPlayStatus(int status) { call("SetPlayStatus", status); }
		@Implementation protected static void SetOppoStatus(int status) { call("SetOppoStatus", status); }
		@Implementation protected static void SetMove(int move) { call("SetMove", move); }
		@Implementation protected static void SetResult(String result) { call("SetResult", result); }
		@Implementation protected static void SetOppoGiveUp(String giveUp) { call("SetOppoGiveUp", giveUp); }
		@Implementation protected static void OnNegotiationDrawReq() { call("OnNegotiationDrawReq"); }
		@Implementation protected static void OnNegotiationDrawAck(boolean draw) { call("OnNegotiationDrawAck", draw); }
		@Implementation protected static void OnNegotiationUndoReq() { call("OnNegotiationUndoReq"); }
		@Implementation protected static void OnNegotiationUndoAck(boolean regret) { call("OnNegotiationUndoAck", regret); }
		@Implementation protected static void OnBackMsg() { call("OnBackMsg"); }
		@Implementation protected static void OnClientCancleMsg() { call("OnClientCancleMsg"); }
	}
}
