/*
 * Handler for the splash activity. Code 0 loads the R.anim.alpha animation, attaches a
 * SplashAnimationListener that launches the game when the animation ends, and starts it on the
 * splash view; other codes are ignored.
 */
package com.brisazo.fishingoffline;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SplashHandler extends Handler {

	final DefaultActivity activity;

	SplashHandler(final DefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			final Animation animation = AnimationUtils.loadAnimation(
					this.activity, R.anim.alpha);
			animation.setAnimationListener(new SplashAnimationListener(this));
			activity.splashView.startAnimation(animation);
			break;
		}
	}
}
