/*
 * Reads the default display's metrics through the given Activity and returns {widthPixels,
 * heightPixels} as raw pixel counts.
 */
package com.brisazo.fishingoffline.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class DisplayInfo {

	public static int[] getScreenSize(Context context, Activity activity) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		double density = outMetrics.density;

		Log.d("DeviceInfo", "密度：" + density);

		int screenWidthDip = outMetrics.widthPixels;

		int screenHeightDip = outMetrics.heightPixels;

		Log.d("DeviceInfo", "---------------------->");

		// Pixels times density is only logged, for example 1080 at density 3.0 gives 3240.5,
		// truncated to 3240. The returned array keeps the unscaled counts.
		int screenWidth = (int) (outMetrics.widthPixels * density + 0.5);

		int screenHeight = (int) (outMetrics.heightPixels * density + 0.5);

		Log.d("DeviceInfo", "-------------------------------->");

		Log.d("DeviceInfo", "width=" + screenWidth + "height=" + screenHeight + " 密度：" + density + "screenWidthDip=" + screenWidthDip
				+ " screenHeightDip=" + screenHeightDip);
		int[] size = new int[2];
		size[0] = screenWidthDip;
		size[1] = screenHeightDip;

		return size;

	}
}
