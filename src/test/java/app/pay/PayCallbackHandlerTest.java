/*
 * Checks how PayCallbackHandler turns a pay result string into a message for the game. pay() hands
 * the string in as message 1000 and then runs the main looper. The r handler records each message
 * that is forwarded to it. Third-party status 201 gives 21 with the price and charge id, and 202
 * gives 22. SMS status 102 gives 24 only after five seconds, with an empty charge id, and 103
 * gives 25. msg_code 101 gives nothing.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.brisazo.fishingoffline.FishingOL;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.r;
import org.cocos2dx.lib.t;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayCallbackHandlerTest {

	private final List<Message> results = new ArrayList<Message>();
	private PayCallbackHandler handler;

	@Before
	public void startGame() {
		Robolectric.buildActivity(FishingOL.class).setup();
		handler = new PayCallbackHandler(new r() {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles a message once it has been dispatched, which clears its
				// fields, so a copy is stored instead of the original.
				Message copy = new Message();
				copy.copyFrom(msg);
				results.add(copy);
			}
		});
	}

	private void pay(String result) {
		// The message is handled directly rather than sent; idling afterwards runs whatever the
		// handler posts to the main looper without a delay.
		handler.handleMessage(handler.obtainMessage(1000, result));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Expects exactly one forwarded message; a null price marks a failure, whose payload is not
	 * checked; clearing lets the next pay() in the same test start from an empty list.
	 */
	private void assertResult(int what, String price, String chargeId) {
		assertEquals(1, results.size());
		assertEquals(what, results.get(0).what);
		if (price != null) {
			t param = (t) results.get(0).obj;
			assertEquals(price, param.price);
			assertEquals(chargeId, param.chargeId);
		}
		results.clear();
	}

	@Test
	public void thirdPartyPaidOrFailed() {
		pay("msg_code=100&3rdpay_status=201&pay_price=600&skyChargeId=C42");
		assertResult(21, "600", "C42");
		pay("msg_code=100&3rdpay_status=202&pay_price=600&skyChargeId=C42");
		assertResult(22, null, null);
	}

	@Test
	public void smsPaidAfterFiveSecondsOrFailed() {
		pay("msg_code=100&pay_status=102&pay_price=200");
		// An SMS success is held back, so nothing has arrived yet at this point.
		assertTrue(results.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertResult(24, "200", "");

		pay("msg_code=100&pay_status=103&pay_price=200");
		assertResult(25, null, null);
	}

	@Test
	public void cancelledGivesNothing() {
		pay("msg_code=101&pay_status=102&pay_price=200");
		// Ten seconds is well past the five-second SMS delay, so a delayed result would have
		// arrived by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(results.isEmpty());
	}
}
