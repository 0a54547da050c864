/*
 * Tells whether text parses as a JSON object; arrays, primitives and malformed text all give
 * false.
 */
package com.learn.sxzjpx.utils;

import com.google.gson.JsonParser;

public class StringUtils {
    public static boolean isJson(String text) {
        try {
            return JsonParser.parseString(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
