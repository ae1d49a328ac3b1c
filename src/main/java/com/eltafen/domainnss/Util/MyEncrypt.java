/*
 * Encrypts text with AES under a fixed key, and renders the cipher bytes as lowercase hex for
 * sending.
 */
package com.eltafen.domainnss.Util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MyEncrypt {

    // AES/ECB/PKCS5Padding with this key: the server decrypts with the same.
    private static final String KEY = "d0m41nN55-k3y-16";

    private final Cipher cipher;

    public MyEncrypt() throws Exception {
        cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key string must be exactly 16 UTF-8 bytes, which gives AES-128; any other length
        // makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
    }

    public byte[] encrypt(String text) throws Exception {
        // PKCS5 padding rounds the output up to the next multiple of 16 bytes, so a 1-byte text
        // gives 16 bytes and a 16-byte text gives 32. doFinal resets the cipher for reuse, but one
        // instance must not be shared across threads.
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Every byte, negative ones included, prints as exactly two hex digits: -1 gives ff
            // and 10 gives 0a.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
