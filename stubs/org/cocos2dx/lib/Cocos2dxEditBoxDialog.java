/*
 * Stand-in for the cocos2d-x engine's text box dialog: INSTANCEditBoxDialog is the one that is
 * open, and closeKeyboard() hides the soft keyboard.
 */
package org.cocos2dx.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class Cocos2dxEditBoxDialog extends Dialog {

	public static Cocos2dxEditBoxDialog INSTANCEditBoxDialog = null;

	public Cocos2dxEditBoxDialog(final Context context) {
		super(context);
	}

	@Override
	protected void onStart() {
		super.onStart();
		INSTANCEditBoxDialog = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		INSTANCEditBoxDialog = null;
	}

	public void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
}
