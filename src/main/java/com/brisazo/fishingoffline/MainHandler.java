/*
 * Runs UI commands for FishingOL by message code. Code 5 closes the cocos2d edit box dialog, 0
 * acquires a full wake lock and 1 releases it. Code 3 removes the web view, and 4 shows a dialog
 * using the "title" and "msg" strings from the message's bundle; other codes are ignored. It is
 * created in a field initializer, so it uses the looper of the thread that constructs the
 * activity.
 */
package com.brisazo.fishingoffline;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxEditBoxDialog;

class MainHandler extends Handler {

	final FishingOL activity;

	MainHandler(final FishingOL activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 5:
			if (Cocos2dxEditBoxDialog.INSTANCEditBoxDialog != null) {
				Cocos2dxEditBoxDialog.INSTANCEditBoxDialog.closeKeyboard();
				Cocos2dxEditBoxDialog.INSTANCEditBoxDialog.dismiss();
			}
			break;
		case 0:
			activity.powerManager = (PowerManager) activity
					.getSystemService(Context.POWER_SERVICE);
			activity.wakeLock = activity.powerManager.newWakeLock(
					PowerManager.FULL_WAKE_LOCK, "My Lock");
			// The lock is stored on the activity so that code 1 can release it later.
			activity.wakeLock.acquire();
			break;
		case 1:
			if (activity.wakeLock != null) {
				activity.wakeLock.release();
			}

			break;
		case 3:
			if (activity.webView != null && FishingOL.getInstance() != null) {
				FishingOL.getInstance().removeWebView();
			}
			break;
		case 4:
			Bundle data = msg.getData();
			String title = data.getString("title");
			String message = data.getString("msg");
			// Any earlier dialog is dismissed before the field is replaced, so only one is showing
			// at a time.
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			activity.dialog = new Dialog(FishingOL.getInstance(),
					R.style.MyDialog);

			LayoutInflater inflater = (LayoutInflater) FishingOL.getInstance()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View v = inflater.inflate(R.layout.update_dialog, null);

			TextView content_view = (TextView) v
					.findViewById(R.id.update_content);

			TextView tip_view = (TextView) v.findViewById(R.id.update_tips);


			content_view.setText(message);
			tip_view.setText(title);

			Button btn = (Button) v.findViewById(R.id.update_btn);

			// The listener reads activity.dialog when clicked, so it dismisses the dialog that is
			// current at that moment.
			btn.setOnClickListener(new DialogDismissListener(this));

			activity.dialog.setContentView(v);

			activity.dialog.show();

			break;
		}
	}
}
