/*
 * Wraps Android Base64: decoding uses the default flags, and encoding uses NO_WRAP, so its output
 * has no line breaks.
 */
package app.pay;

import android.util.Base64;

/**
 * Base64编解码
 */
public class Base64Codec {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
