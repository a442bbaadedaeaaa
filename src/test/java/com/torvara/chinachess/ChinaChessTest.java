/*
 * Starts the real ChinaChess activity under Robolectric, with its static game callbacks shadowed
 * so they record into GameSide.calls. The tests check window setup, key handling, the text-entry,
 * purchase and exit dialogs, and shutdown. Startup itself records buytypeCallback(3) first, so
 * tests compare from index 1 or expect that entry alone. Dialogs and callbacks are posted to the
 * main looper, which is why idle() follows each step.
 */
package com.torvara.chinachess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cn.egame.terminal.paysdk.EgamePay;

import com.torvara.GameSide;
import com.torvara.util.SysUtil;
import com.torvara.util.WebUI;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSide.ShadowChinaChess.class)
public class ChinaChessTest {

	private ActivityController<ChinaChess> controller;
	private ChinaChess activity;

	@Before
	public void setUp() {
		// Cleared before the activity is built, so the startup call is entry 0 in every test.
		GameSide.calls.clear();
		controller = Robolectric.buildActivity(ChinaChess.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startsFullScreenAndTellsTheGameItsBuyType() {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(Arrays.asList("buytypeCallback(3)"), GameSide.calls);
		// getChess, SysUtil.rtnObject and WebUI.rtnObject all return instances set while the
		// activity is created.
		assertSame(activity, ChinaChess.getChess());
		assertSame(activity.m_utilSys, SysUtil.rtnObject());
		assertNotNull(WebUI.rtnObject());
		assertNotNull(ChinaChess.tf);
	}

	@Test
	public void volumeKeysChangeTheMusicVolumeAndOtherKeysGoOn() {
		AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
		// Starting from 5, one volume-up press reaches 6 and two volume-down presses then reach 4,
		// so each press moves the music stream by one step.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Returning false leaves any other key to the default handling.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	/** The game reaches the private showEditDialog through JNI. */
	private static void showEditDialog(String tag, String title, String id, String content)
			throws Exception {
		// Reflection finds the method by its four String parameters, and invoke takes a null
		// target because the method is static.
		Method show = ChinaChess.class.getDeclaredMethod("showEditDialog", String.class,
				String.class, String.class, String.class);
		show.setAccessible(true);
		show.invoke(null, tag, title, id, content);
		idle();
	}

	@Test
	public void textEntryHandsTheTypedTextToTheGame() throws Exception {
		// The argument order is tag, title, id, content. The dialog shows "username" as its title
		// and "old" in the field, and the game later gets the tag, the typed text and the id.
		showEditDialog("loginlayer", "username", "7", "old");
		AlertDialog dialog = latestDialog();
		assertEquals("username", shadowOf(dialog).getTitle());
		EditText info = (EditText) dialog.findViewById(R.id.et_info);
		assertEquals("old", info.getText().toString());
		info.setText("new");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Index 0 is the startup buytypeCallback(3).
		assertEquals(Arrays.asList("setEditInfo(loginlayer, new, 7)"), GameSide.calls.subList(1, 2));
	}

	@Test
	public void textEntryCancelledTellsTheGameNothing() throws Exception {
		showEditDialog("loginlayer", "username", "7", "old");
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(latestDialog().isShowing());
		assertEquals(Arrays.asList("buytypeCallback(3)"), GameSide.calls);
	}

	@Test
	public void purchasePaysForTheCaseItemAndReportsIt() {
		// With the paid answer, case 4 comes back to the game unchanged and the success toast is
		// shown.
		EgamePay.setNextAnswer(EgamePay.ANSWER_PAID);
		ChinaChess.dxBuy(4);
		idle();
		assertEquals("ydmmBuyCallback(4)", GameSide.calls.get(1));
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchaseFailedOrCancelledReportsMinus101() {
		// With no answer set, the pay call fails with ERROR_UNPAID, and that code appears in the
		// toast. Both this failure and the cancel below report case -101 to the game.
		ChinaChess.dxBuy(4);
		idle();
		assertEquals("购买失败！ERR_CODE:" + EgamePay.ERROR_UNPAID, ShadowToast.getTextOfLatestToast());
		EgamePay.setNextAnswer(EgamePay.ANSWER_CANCELLED);
		ChinaChess.dxBuy(4);
		idle();
		assertEquals("购买取消！", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("ydmmBuyCallback(-101)", "ydmmBuyCallback(-101)"),
				GameSide.calls.subList(1, 3));
	}

	@Test
	public void payCodesTurnIntoCaseNumbers() {
		// A 14-character pay code yields case 8, while a short code or null yields 0 rather than
		// throwing.
		assertEquals(8, ChinaChess.paycodeTocaseNo("30000881234507"));
		assertEquals(0, ChinaChess.paycodeTocaseNo("7"));
		assertEquals(0, ChinaChess.paycodeTocaseNo(null));
	}

	@Test
	public void exitConfirmedTellsTheGameAndCancelledDoesNot() {
		ChinaChess.exitTip();
		idle();
		// The negative button adds no call, so the list still holds only the startup entry.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, GameSide.calls.size());
		ChinaChess.exitTip();
		idle();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("ExitBy2Click()"), GameSide.calls.subList(1, 2));
	}

	@Test
	public void moreGamesOpensTheChannelPage() {
		ChinaChess.moreGame();
		idle();
		// The page request is checked through the first log line under the CheckTool tag.
		assertEquals("more games page", ShadowLog.getLogsForTag("CheckTool").get(0).msg);
	}

	@Test
	public void closeStopsTheServicesAndTheSdks() {
		// Destroying the activity broadcasts ACTION_STOP_SERVICE for the link services, clears
		// SysUtil's instance, and makes the pay SDK log "exit" as its second entry.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "ACTION_STOP_SERVICE".equals(intent.getAction())));
		assertNull(SysUtil.rtnObject());
		assertEquals("exit", ShadowLog.getLogsForTag("EgamePay").get(1).msg);
	}
}
