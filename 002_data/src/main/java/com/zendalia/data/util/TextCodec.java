/*
 * Both directions use NO_WRAP, so encoded text is a single line with no breaks. encode turns the
 * ASCII Base64 bytes into a String in the given charset.
 */
package com.zendalia.data.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 text form of binary data (the cuid backup file).
 */
public final class TextCodec {

	private TextCodec() {
	}

	public static byte[] decode(byte[] text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}

	public static String encode(byte[] data, String charset) throws UnsupportedEncodingException {
		return new String(Base64.encode(data, Base64.NO_WRAP), charset);
	}
}
