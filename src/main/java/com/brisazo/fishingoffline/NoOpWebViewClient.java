/*
 * WebViewClient that returns false from shouldOverrideKeyEvent, so the WebView handles every key
 * itself. Links still load inside the WebView.
 */
package com.brisazo.fishingoffline;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoOpWebViewClient extends WebViewClient {

	final OpenWebViewTask task;

	NoOpWebViewClient(final OpenWebViewTask task) {
		this.task = task;
	}

	@Override
	public boolean shouldOverrideKeyEvent(final WebView view,
			final KeyEvent event) {
		return false;
	}
}
