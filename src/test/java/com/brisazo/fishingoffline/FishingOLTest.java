/*
 * Runs the splash and game activities under Robolectric and checks the game screen: its engine
 * view and overlay size, the notice web page, the message dialog, the wake lock and the engine
 * text box. Several calls post their work to the main looper, so idle() drains it before anything
 * is asserted. startGame() takes the game activity through setup, which means create, start and
 * resume.
 */
package com.brisazo.fishingoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brisazo.fishingoffline.util.DeviceTool;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxEditBoxDialog;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class FishingOLTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static FishingOL startGame() {
		return Robolectric.buildActivity(FishingOL.class).setup().get();
	}

	@Test
	public void splashFadesAndStartsTheGame() {
		DefaultActivity splash = Robolectric.buildActivity(DefaultActivity.class).setup().get();
		assertEquals(View.VISIBLE, splash.splashView.getVisibility());

		// Three seconds covers the one-second splash delay and whatever the splash handler does
		// after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		assertEquals(View.GONE, splash.splashView.getVisibility());
		assertTrue(splash.isFinishing());
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(FishingOL.class.getName(), intent.getComponent().getClassName());
		FishingOL game = Robolectric.buildActivity(FishingOL.class, intent).setup().get();
		// getInstance() returns the game activity that was created last.
		assertEquals(game, FishingOL.getInstance());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-mdpi")
	public void gameScreenShowsTheEngineViewAndSizesTheOverlay() {
		FishingOL game = startGame();

		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		FrameLayout.LayoutParams overlay = (FrameLayout.LayoutParams) game.webLayout.getLayoutParams();
		assertEquals(515, overlay.width);
		assertEquals(330, overlay.height);
		assertEquals(240 - 211 + 65, overlay.topMargin);
		// The game window must keep the screen on while it is shown.
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-mdpi")
	public void noticePageOpensWithThePadUrlAndClosesByBackKeyOrMessage() {
		FishingOL game = startGame();
		game.openWebview("");
		idle();
		assertNull(game.webView);

		game.openWebview("http://notice.example/news.html");
		idle();
		assertEquals("http://notice.example/news_pad.html", shadowOf(game.webView).getLastLoadedUrl());
		assertEquals(1, game.webLayout.getChildCount());

		// The back key is consumed while a page is open: it drops the web view and empties the
		// overlay.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertNull(game.webView);
		assertEquals(0, game.webLayout.getChildCount());

		game.openWebview("http://notice.example/news.html");
		idle();
		// Message 3 closes the page in the same way as the back key.
		DeviceTool.sendMsg(3);
		idle();
		assertNull(game.webView);
		assertEquals(0, game.webLayout.getChildCount());
	}

	@Test
	public void noticePageLoadsTheUrlAsGivenOnAPhone() {
		FishingOL game = startGame();
		game.openWebview("http://notice.example/news.html");
		idle();
		assertEquals("http://notice.example/news.html", shadowOf(game.webView).getLastLoadedUrl());
	}

	@Test
	public void messageDialogShowsTitleAndTextAndClosesOnItsButton() {
		startGame();
		DeviceTool.showMsg("Notice", "A new version is ready");
		idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Notice", ((TextView) dialog.findViewById(R.id.update_tips)).getText().toString());
		assertEquals("A new version is ready", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
		dialog.findViewById(R.id.update_btn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void keepScreenOnHoldsAndReleasesTheWakeLock() {
		startGame();
		DeviceTool.keepScreenOn(true);
		idle();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		DeviceTool.keepScreenOn(false);
		idle();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void messageFiveClosesTheEngineTextBox() {
		FishingOL game = startGame();
		Cocos2dxEditBoxDialog editBox = new Cocos2dxEditBoxDialog(game);
		// Showing the dialog runs its onStart, which registers it as the open edit box; message 5
		// then dismisses it.
		editBox.show();
		idle();

		DeviceTool.sendMsg(5);
		idle();
		assertFalse(editBox.isShowing());
	}
}
