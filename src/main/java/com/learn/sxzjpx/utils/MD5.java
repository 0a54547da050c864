/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes.
 */
package com.learn.sxzjpx.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String toMd5(String text) {
        try {
            // %032x restores leading zeros that BigInteger drops: a digest starting 0x0a prints as
            // 0a…, not a….
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
