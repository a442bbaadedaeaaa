/*
 * Exercises SysUtil's dialogs and WebUI's embedded web view inside a real ChinaChess activity. The
 * GameSide shadows record each callback to the game as a string in GameSide.calls. SysUtil and
 * WebUI queue their UI work, so each test calls idle before it inspects views or callbacks, and
 * the fixed 640x380 dp mdpi screen keeps the web view's pixel placement predictable.
 */
package com.torvara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torvara.GameSide;
import com.torvara.chinachess.ChinaChess;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameSide.ShadowUIHandler.class, GameSide.ShadowWebUI.class},
		qualifiers = "w640dp-h380dp-mdpi")
public class GameUiTest {

	private ChinaChess activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(ChinaChess.class).setup().get();
		// Cleared after the activity is built so that callbacks raised during startup are not
		// counted.
		GameSide.calls.clear();
	}

	private static void idle() {
		// Runs every task queued on the main looper, which is where the dialogs and web view get
		// created.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Shows a dialog with the fixed tag quit, which comes back in each OnDialogButton callback
	// together with the pressed button's id, then idles and returns the latest alert dialog.
	private static AlertDialog showDialog(String positive, String negative, String neutral,
			boolean modal) {
		((SysUtil) SysUtil.rtnObject()).showDialog("title", "message", positive, negative, neutral,
				"quit", modal);
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void messageDialogReportsThePressedButton() {
		AlertDialog dialog = showDialog("OK", "", null, true);
		assertEquals("message", shadowOf(dialog).getMessage());
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		// An empty negative label and a null neutral label both hide their buttons.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		// A modal dialog is not cancelable, while the non-modal one in the next test is.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button reports id 1.
		assertEquals(Arrays.asList("OnDialogButton(quit, 1)"), GameSide.calls);
	}

	@Test
	public void nonModalDialogCancelsAndEachButtonHasItsId() {
		AlertDialog dialog = showDialog("OK", "No", "Later", false);
		assertTrue(shadowOf(dialog).isCancelable());
		// The negative button reports id 2 and the neutral one id 3, and the two callbacks are
		// recorded in click order.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		showDialog("OK", "No", "Later", false).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(Arrays.asList("OnDialogButton(quit, 2)", "OnDialogButton(quit, 3)"),
				GameSide.calls);
	}

	@Test
	public void dialogsAskedForAfterCloseAreNotShown() {
		SysUtil sysUtil = (SysUtil) SysUtil.rtnObject();
		sysUtil.showDialog("title", "message", "OK", null, null, "quit", true);
		// Destroying SysUtil before the looper runs the queued dialog means it is never shown, and
		// rtnObject gives null afterwards.
		sysUtil.onDestroy();
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(SysUtil.rtnObject());
	}

	private WebView webView() {
		// The web view's layout is the last child of the content view, and its first child is the
		// WebView, or nothing once the view has been removed.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		return layout.getChildCount() == 0 ? null : (WebView) layout.getChildAt(0);
	}

	@Test
	public void webViewIsPlacedScaledLoadsAndReportsTheFinishedPage() {
		WebUI webUI = (WebUI) WebUI.rtnObject();
		// Every number comes out halved on this screen: 640 and 380 become left and top margins of
		// 320 and 190, and the size 320 by 190 becomes 160 by 95.
		webUI.displayView("http://localhost/notice.html", 640, 380, 320, 190, true);
		idle();
		WebView view = webView();
		ShadowWebView shadow = shadowOf(view);
		assertEquals("http://localhost/notice.html", shadow.getLastLoadedUrl());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		assertEquals(Arrays.asList(320, 190, 160, 95), Arrays.asList(params.leftMargin,
				params.topMargin, params.width, params.height));
		// Robolectric loads no page, so the test fires onPageFinished itself to check that it is
		// forwarded to the game.
		shadow.getWebViewClient().onPageFinished(view, "http://localhost/notice.html");
		assertEquals(Arrays.asList("OnPageFinished(http://localhost/notice.html)"), GameSide.calls);
	}

	@Test
	public void laterCallsShowHideUpdateAndRemoveTheView() throws Exception {
		WebUI webUI = (WebUI) WebUI.rtnObject();
		webUI.displayView("http://localhost/a.html", 0, 0, 1280, 760, true);
		idle();
		WebView view = webView();
		// A second displayView reuses the existing view: passing false hides it and b.html is not
		// loaded, yet OnPageFinished is still reported for b.html.
		webUI.displayView("http://localhost/b.html", 0, 0, 1280, 760, false);
		idle();
		assertEquals(View.GONE, view.getVisibility());
		assertEquals("http://localhost/a.html", shadowOf(view).getLastLoadedUrl());
		assertEquals(Arrays.asList("OnPageFinished(http://localhost/b.html)"), GameSide.calls);
		webUI.showView(true);
		webUI.updateURL("http://localhost/c.html");
		idle();
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals("http://localhost/c.html", shadowOf(view).getLastLoadedUrl());
		// removeView and a following updateURL are called from another thread and take effect only
		// when the main looper idles; updateURL after removal brings no view back.
		Thread game = new Thread(() -> {
			webUI.removeView();
			webUI.updateURL("http://localhost/d.html");
		});
		game.start();
		game.join();
		idle();
		assertNull(webView());
		// After removal, displayView builds a new WebView instead of reusing the old one.
		webUI.displayView("http://localhost/d.html", 0, 0, 1280, 760, true);
		idle();
		assertNotSame(view, webView());
	}
}
