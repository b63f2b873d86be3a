/*
 * Click listener for the update dialog's button. It dismisses whatever dialog the handler's
 * activity holds at click time.
 */
package com.brisazo.fishingoffline;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final MainHandler handler;

	DialogDismissListener(final MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(final View v) {
		handler.activity.dialog.dismiss();
	}

}
