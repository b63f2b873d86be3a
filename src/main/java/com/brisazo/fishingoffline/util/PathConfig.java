/*
 * Shared root directory FishingOL on external storage, used by the file helpers.
 */
package com.brisazo.fishingoffline.util;

import android.os.Environment;

public interface PathConfig {
	public static final String basePath = Environment.getExternalStorageDirectory().getPath() + "/FishingOL";


}
