/*
 * Shows short toasts through the application Context, so any class can raise one; showCenter also
 * centres the toast and takes a duration.
 */
package com.learn.sxzjpx.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.learn.sxzjpx.MyApplication;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showCenter(String text, int duration) {
        Toast toast = Toast.makeText(MyApplication.getContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
