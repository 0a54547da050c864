/*
 * Returns the app's external cache folder, which is null when shared storage isn't available.
 */
package com.learn.sxzjpx.utils;

import com.learn.sxzjpx.MyApplication;

import java.io.File;

public class ManageFile {
    public static File getSdcardCacheDir() {
        return MyApplication.getContext().getExternalCacheDir();
    }
}
