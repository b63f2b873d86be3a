/*
 * Runnable that FishingOL.openWebview posts to the UI thread. It builds a JavaScript-enabled
 * WebView and loads either the given URL or the activity's "_pad" variant. The view is wrapped in
 * a vertical LinearLayout, sized from the 515x330 design times the screen factors, and added to
 * webLayout. The new views are stored in the activity's webView and linearLayout fields, which
 * removeWebView later reads.
 */
package com.brisazo.fishingoffline;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class OpenWebViewTask implements Runnable {

	final FishingOL activity;
	private final String url;

	OpenWebViewTask(final FishingOL activity, final String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		activity.webView = new WebView(FishingOL.getInstance());
		activity.webView.getSettings().setJavaScriptEnabled(true);
		activity.webView.getSettings().setSupportZoom(false);
		activity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// The "_pad" URL wins whenever the activity has set isUrlChange; the log below always
		// records the URL that was passed in.
		if (activity.isUrlChange) {
			activity.webView.loadUrl(activity.padWebUrlString);
		} else {
			activity.webView.loadUrl(url);
		}

		Log.i("url", url);

		activity.webView.setFocusableInTouchMode(false);
		activity.webView.setWebViewClient(new NoOpWebViewClient(this));
		activity.webView.setOnKeyListener(new NoOpKeyListener(this));

		activity.linearLayout = new LinearLayout(FishingOL.getInstance());

		activity.linearLayout.setOrientation(LinearLayout.VERTICAL);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (activity.webDesignWidth * activity.widthMulti),
				(int) (activity.webDesignHeight * activity.heightMulti));
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(0, 0, 0, 0);
		activity.webView.setLayoutParams(layoutParams);

		activity.linearLayout.addView(activity.webView);

		// Each run adds another layout, and the activity fields point only to the newest one.
		activity.webLayout.addView(activity.linearLayout);

	}

}
