/*
 * When the splash animation ends, it hides the splash view, starts FishingOL from the splash
 * activity's context and finishes the splash activity, so Back from the game does not return to
 * the splash.
 */
package com.brisazo.fishingoffline;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

	final SplashHandler handler;

	SplashAnimationListener(final SplashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationStart(final Animation animation) {

	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		handler.activity.splashView.setVisibility(View.GONE);
		handler.activity.context.startActivity(new Intent(handler.activity.context,
				FishingOL.class));
		handler.activity.finish();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {

	}

}
