/*
 * Every call builds a fresh AES/CBC/PKCS5Padding Cipher from the UTF-8 bytes of key and IV. The
 * key's byte length picks AES-128, -192 or -256, and the IV must come to 16 bytes.
 */
package com.zendalia.data.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV given as text (16, 24 or 32 characters).
 */
public final class Crypto {

	private Crypto() {
	}

	/**
	 * Encrypts the text with the key (also used as IV, first 16 characters) and returns it as text.
	 */
	public static String encrypt(String key, String plain) throws Exception {
		// A key shorter than 16 characters throws from substring. The ciphertext leaves as NO_WRAP
		// Base64 text through TextCodec.
		return TextCodec.encode(encrypt(key, key.substring(0, 16), plain.getBytes("utf-8")), "utf-8");
	}

	public static byte[] encrypt(String key, String iv, byte[] data) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
	}

	public static byte[] decrypt(String key, String iv, byte[] data) throws Exception {
		return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
	}

	private static Cipher cipher(int mode, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("utf-8"), "AES"), new IvParameterSpec(iv.getBytes("utf-8")));
		return cipher;
	}
}
