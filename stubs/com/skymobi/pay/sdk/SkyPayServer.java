/*
 * Stand-in for the billing SDK, which is not part of this project: startUp only notes its call,
 * and nothing is ever paid.
 */
package com.skymobi.pay.sdk;

import android.app.Activity;

public class SkyPayServer {

	private static SkyPayServer instance = null;

	public static SkyPayServer getInstance() {
		if (instance == null) {
			instance = new SkyPayServer();
		}
		return instance;
	}

	public void startUp(final Activity activity, final String params) {
		System.err.println("SkyPayServer.startUp(" + activity.getClass().getSimpleName() + ", " + params + ")");
	}
}
