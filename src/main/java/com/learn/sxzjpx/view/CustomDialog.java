/*
 * Builder behaves exactly as AlertDialog.Builder, taking only a Context.
 */
package com.learn.sxzjpx.view;

import android.app.AlertDialog;
import android.content.Context;

public class CustomDialog {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
