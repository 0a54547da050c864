/*
 * Logs errors under the tag sxzjpx in debug builds only; release builds log nothing.
 */
package com.learn.sxzjpx.utils;

import android.util.Log;

import com.learn.sxzjpx.BuildConfig;

public class LogUtils {
    public static void e(String msg) {
        if (BuildConfig.DEBUG) {
            Log.e("sxzjpx", msg);
        }
    }
}
