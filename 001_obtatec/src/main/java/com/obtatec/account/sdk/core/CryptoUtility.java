/*
 * Crypto helpers: an MD5 digest, and the AES decryption of an encrypted server answer whose key is
 * derived from that digest.
 */
package com.obtatec.account.sdk.core;

import android.util.Base64;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtility {

    /**
     * Every Java platform must provide MD5, so the checked exception is turned into an unchecked
     * one instead of being passed on to callers.
     */
    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES/CBC answer body: the key is the MD5 of nonce, ts and pass key, the iv comes Base64-encoded.
     * Returns null when the data does not decrypt.
     */
    public static String aesDecryptString(String nonce, String ts, String passKey, String iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // An MD5 digest is 16 bytes, so the key is always AES-128, whatever the lengths of
            // nonce, ts and pass key.
            byte[] key = md5((nonce + ts + passKey).getBytes("utf-8"));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
            return new String(cipher.doFinal(data), "utf-8");
        } catch (Exception e) {
            // Any failure is logged and turned into null instead of thrown, including a wrong key,
            // an iv that is not valid Base64, or bad padding.
            LogUtil.e(e);
            return null;
        }
    }
}
