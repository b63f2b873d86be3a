/*
 * Stand-in for the cocos2d-x engine's GL view: a plain GLSurfaceView with no renderer, as the
 * native engine that draws into it is not part of this project.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(final Context context) {
		super(context);
	}
}
