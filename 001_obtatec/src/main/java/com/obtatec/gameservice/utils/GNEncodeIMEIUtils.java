/*
 * Two independent static text transforms. Neither keeps state, and both return "" instead of
 * throwing.
 */
package com.obtatec.gameservice.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transport encodings of device ids: get() gives the 32-character upper-case hex form of an IMEI,
 * encrypt() AES/CBC-encrypts a text with a 16-character key and IV (Base64 result).
 */
public class GNEncodeIMEIUtils {

    public static String get(String imei) {
        if (imei == null) {
            // Null is hashed as the empty string, so null and "" give the same result.
            imei = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(imei.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X pads each byte to two upper-case digits and treats negative bytes as
                // unsigned. For example, 10 becomes 0A and -1 becomes FF, so 16 digest bytes
                // always give 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String key, String plain, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES accepts only 16, 24 or 32 key bytes, and CBC needs a 16-byte IV. Other lengths,
            // or a null argument, end in the catch and return "".
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.loge("GNEncodeIMEIUtils", LogUtils.getFunctionName(), e);
            return "";
        }
    }
}
