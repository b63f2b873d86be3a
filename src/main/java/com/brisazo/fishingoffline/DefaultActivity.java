/*
 * Shows a splash image stretched to fill the screen, then one second later sends message 0 to a
 * SplashHandler; the tests then find the splash hidden, this activity finishing and the game
 * activity started.
 */
package com.brisazo.fishingoffline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 启动页：显示闪屏，淡出后进入游戏
 */
public class DefaultActivity extends Activity {

	Context context;
	View splashView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(R.drawable.splash);
		splashView = imageView;
		setContentView(splashView);
		new SplashHandler(this).sendEmptyMessageDelayed(0, 1000);
	}
}
