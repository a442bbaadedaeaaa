/*
 * Overlays one WebView on an activity, placed in a 1280 by 760 design coordinate space, and
 * reports finished page loads through a native callback. displayView builds the view on first use
 * and later only toggles visibility. showView and updateURL act only once a view is loaded, and
 * removeView tears it down so the next displayView builds a fresh one. All view work is posted to
 * the UI thread through runOnUiThread.
 */
package com.torvara.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WebUI {

	/**
	 * Returns the most recently constructed WebUI, or null if none exists.
	 */
	public static Object rtnObject() {
		return s_inst;
	}
	private Activity m_activity;
	private LinearLayout m_webLayout;
	private WebView m_webView;
	private DisplayMetrics m_dm;
	private boolean m_bLoaded;
	public static Object s_inst;
	
	final static String TAG = "WebView";

	public WebUI(Activity act) {
		super();
		m_activity = act;
		s_inst = this;
		m_bLoaded =false;
		m_dm = new DisplayMetrics();
		// The screen size used for scaling is read only here.
		m_activity.getWindowManager().getDefaultDisplay().getMetrics(m_dm);		
	}
	public void displayView(final String strUrl,
			final int x, final int y, final int width, final int height,final boolean bShow) {

		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the first call after construction or removeView builds the view; the URL,
				// position and size given to later calls are ignored.
				if (m_webView == null) {
					Log.e(TAG,"create webview");
					m_webLayout = new LinearLayout(m_activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
					// The full-screen layout sits over the activity's existing content, and the
					// margins below place the WebView inside it.
					m_activity.addContentView(m_webLayout, params);
					
					m_webView = new WebView(m_activity);
					m_webLayout.addView(m_webView);
	
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) m_webView.getLayoutParams();

					// Design coordinates are scaled to pixels; see viewToActualX.
					linearParams.leftMargin = viewToActualX(x);		
					linearParams.topMargin = viewToActualY(y);
					linearParams.width = viewToActualX(width);
					linearParams.height = viewToActualY(height);

					m_webView.setLayoutParams(linearParams);
					m_webView.setBackgroundColor(Color.TRANSPARENT);
					m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					m_webView.getSettings().setAppCacheEnabled(false);
					m_webView.setFocusable(false);
					m_webView.cancelLongPress();
					m_webView.setHorizontalScrollBarEnabled(false);
					m_webView.setHorizontalScrollbarOverlay(false);
					m_webView.setVerticalScrollBarEnabled(false);
					m_webView.setVerticalScrollbarOverlay(false);
					m_webView.setVisibility(bShow?View.VISIBLE:View.GONE);
					// Long clicks are consumed and any context menu is emptied, so press-and-hold
					// shows no menu.
					m_webView.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							return true;
						}
					});

					m_webView
							.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

								@Override
								public void onCreateContextMenu(ContextMenu menu,
										View v, ContextMenu.ContextMenuInfo menuInfo) {
									menu.clear();
								}
							});

					m_webView.setWebViewClient(new WebViewClient() {

						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							Log.d(TAG, url);
							// Every finished load, including those started by updateURL, reaches
							// native code.
							OnPageFinished(url);
						};

						@Override
						public boolean shouldOverrideKeyEvent(WebView view,
								KeyEvent event) {

							// Returning true keeps key events away from the WebView.
							return true;
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {

							// Returning true stops the page's own links from navigating; loadUrl
							// calls still load.
							return true;
						}
					});

					m_webView.loadUrl(strUrl);
					m_bLoaded = true;
				} else if (m_bLoaded) {
					m_webView.setVisibility(bShow?View.VISIBLE:View.GONE);
					OnPageFinished(strUrl);
				}
			}
		});

	}

	public void removeView() {
		m_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (m_webView != null) {
					m_webLayout.removeView(m_webView);
					m_webView.destroy();
					m_webView = null;
				}
				// Reset even when no view existed, so showView and updateURL do nothing until
				// displayView runs again.
				m_bLoaded = false;
			}
		});

	}

	public void showView(final boolean bShow) {
		if (m_bLoaded) {
			m_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (m_webView != null) {
						m_webView.setVisibility(bShow ? View.VISIBLE
								: View.GONE);
					}
				}
			});
		}
	}
	public void updateURL(final String url)
	{
		if (m_bLoaded) {
			m_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (m_webView != null) {
						m_webView.loadUrl(url);
					}
				}
			});
		}
	}

	private int viewToActualX(int x) {
		// On a 1920-pixel-wide screen, x = 640 gives 1920 / 1280 * 640 = 960.
		return (int) (m_dm.widthPixels / 1280f * x);
	}

	private int viewToActualY(int y) {
		// On a 1080-pixel-high screen, y = 380 gives 1080 / 760 * 380 = 540.
		return (int) (m_dm.heightPixels / 760f * y);
	}

	public static native void OnPageFinished(String url);

}
