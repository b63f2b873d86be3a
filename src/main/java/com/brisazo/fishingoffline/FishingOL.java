/*
 * Main game activity. It loads the native cocos2dcpp library, publishes itself through static
 * fields, sizes an overlay FrameLayout for web pages from an 800x480 design, and starts the
 * payment SDK in onCreate. openWebview may work out a "_pad" URL and then posts an
 * OpenWebViewTask, which builds the WebView into webLayout; removeWebView and the back key tear it
 * down again. MainHandler and OpenWebViewTask read and write its package-private fields directly.
 */
package com.brisazo.fishingoffline;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brisazo.fishingoffline.util.CommonJNITool;
import com.brisazo.fishingoffline.util.DisplayInfo;
import com.skymobi.pay.sdk.SkyPayServer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FishingOL extends Cocos2dxActivity {
	static {
		System.loadLibrary("cocos2dcpp");
	}

	public static Context getContext() {
		return STATIC_REF;
	}
	/**
	 * Both this and instance stay null until onCreate runs, so static callers before then get
	 * null.
	 */
	public static Context STATIC_REF=null;
	static FishingOL instance;

	public static FishingOL getInstance(){
		return instance;
	}

	private Handler handler = new MainHandler(this);
	
	public Handler getHandler(){
		return handler;
	}

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	WebView webView;
	LinearLayout linearLayout;
	FrameLayout webLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		STATIC_REF=this;
		// 浮动webview
		webLayout = new FrameLayout(this);
		// 适配
		int[] result = DisplayInfo.getScreenSize(this, this);
		// Scale factors against the 800x480 design. For example, a 1600x960 screen gives 2.0 and
		// 2.0, so the 515x330 web area becomes 1030x660. webDesignWidth and webDesignHeight are
		// declared further down but are field initializers, so they are already set here.
		widthMulti = result[0] / 800.0;
		heightMulti = result[1] / 480.0;

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (webDesignWidth * widthMulti),
				(int) (webDesignHeight * heightMulti));
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// The top margin is half the screen height minus 211 design units plus 65 design units.
		// For a 960-pixel height with factor 2.0: 480 - 422 + 130 = 188.
		layoutParams.setMargins(
				0,
				(int) ((result[1] / 2 - 211.0 * heightMulti) + 65.0
						* heightMulti), 0, 0);

		addContentView(webLayout, layoutParams);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		StringBuilder params = new StringBuilder();
		String appid = "YOUR_APP_ID";
		params.append("payMethod=3rd");// 屏蔽短代参数,默认使用三方支付通道
		params.append("&appid=").append(appid);
		SkyPayServer.getInstance().startUp(this, params.toString());

	}

	int webDesignWidth = 515;
	int webDesignHeight = 330;

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	double widthMulti;
	double heightMulti;

	boolean isUrlChange = false;
	String padWebUrlString = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While a web page is open, Back closes it and consumes the event instead of passing it on
		// to the game.
		if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
			removeWebView();
			CommonJNITool.getInstance().setNoticeShowState(false);
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void openWebview(String url) {

		if (!TextUtils.isEmpty(url)) {

			// Only screens whose height factor exceeds 1.5 (taller than 720 pixels) get the "_pad"
			// variant, e.g. "a/notice.html" becomes "a/notice_pad.html". isUrlChange is never
			// cleared, so later calls also load padWebUrlString. A URL with no dot gives
			// pointIndex -1, and substring(0, -1) then throws.
			if (heightMulti > 1.5) {
				isUrlChange = true;
				int pointIndex = url.lastIndexOf(".");
				String extension = url.substring(pointIndex + 1);
				String baseName = url.substring(0, pointIndex);
				padWebUrlString = baseName + "_pad" + "." + extension;
			}

			runOnUiThread(new OpenWebViewTask(this, url));
		}
	}

	/**
	 * Expects webView and linearLayout to have been set by OpenWebViewTask; callers check webView
	 * for null first.
	 */
	public void removeWebView() {
		webLayout.removeView(linearLayout);
		linearLayout.destroyDrawingCache();
		linearLayout.removeView(webView);
		webView.destroy();
		webView = null;

	}

	Dialog dialog = null;
}
