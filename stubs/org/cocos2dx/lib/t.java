/*
 * Stand-in for the cocos2d-x library's pay result parameter (its own short name t): the price and
 * the charge id of a paid order.
 */
package org.cocos2dx.lib;

public class t {

	public final String price;
	public final String chargeId;

	public t(final String price, final String chargeId) {
		this.price = price;
		this.chargeId = chargeId;
	}
}
