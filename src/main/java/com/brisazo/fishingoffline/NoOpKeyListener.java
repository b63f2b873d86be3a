/*
 * Key listener for the web view that returns false for every key, so all key events go on to
 * default handling.
 */
package com.brisazo.fishingoffline;

import android.view.KeyEvent;
import android.view.View;

class NoOpKeyListener implements View.OnKeyListener {

	final OpenWebViewTask task;

	NoOpKeyListener(final OpenWebViewTask task) {
		this.task = task;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}

}
