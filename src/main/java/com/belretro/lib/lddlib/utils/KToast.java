/*
 * Shows a long or short toast on the UI thread of the given activity, and does nothing when the
 * context is null.
 */
package com.belretro.lib.lddlib.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class KToast {

    /**
     * The context must be an Activity, because it is cast to one to post the toast; the toast
     * itself is built with the application context.
     */
    public static void showLong(final Context context, final String msg) {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showShort(final Context context, final String msg) {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
