/*
 * Serialises a field map with valueJson and encrypts text with AES/ECB/PKCS5Padding under KEY's
 * UTF-8 bytes, returning Base64 without line breaks.
 */
package com.learn.sxzjpx.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static final String KEY = "sxzjpx2019learnk";

    public static String valueJson(Map<String, Object> map) {
        return GsonUtils.gson().toJson(map);
    }

    public static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Cipher failures surface unchecked, so callers declare nothing.
            throw new IllegalStateException(e);
        }
    }
}
