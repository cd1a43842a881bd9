/*
 * Encrypts UTF-8 text with DES and returns Base64 without line breaks; the key is rebuilt on every
 * call from the property text's UTF-8 bytes.
 */
package com.dratavan.xchat_android_library.utils.b;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) then Base64. The key is the system property "des.key".
 */
public class DESUtils {

    public static String encrypt(String text) throws Exception {
        // DESKeySpec uses only the first eight bytes and throws when fewer are given, so the key
        // text needs at least eight bytes.
        DESKeySpec keySpec = new DESKeySpec(System.getProperty("des.key", "cutesound").getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
