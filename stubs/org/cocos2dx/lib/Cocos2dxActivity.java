/*
 * Stand-in for the cocos2d-x engine's Java library (org.cocos2dx.lib), which is not part of this
 * project: the activity shows the view that onCreateView() gives, and nothing more.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
