/*
 * Reads and writes strings in the private preferences file sxzjpx; a missing key reads as an empty
 * string.
 */
package com.learn.sxzjpx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.learn.sxzjpx.MyApplication;

public class SharedPreUtil {
    private static final SharedPreUtil INSTANCE = new SharedPreUtil();

    public static SharedPreUtil instance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences("sxzjpx", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply saves in the background, but getString sees the new value at once.
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }
}
