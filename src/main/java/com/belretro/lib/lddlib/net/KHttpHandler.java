/*
 * Replays network callbacks on the main looper. KHttp posts an Object array whose layout depends
 * on the message code: 1 holds call and listener; 2 holds call, listener, total and current; 3
 * holds call, listener and count.
 */
package com.belretro.lib.lddlib.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class KHttpHandler extends Handler {
    public KHttpHandler() {
        super(Looper.getMainLooper());
    }

    public void handleMessage(Message msg) {
        Object[] slots = (Object[]) msg.obj;
        if (msg.what == 1) {
            ((KOnResponseListener) slots[1]).onKHttpResponse((KHttpCall) slots[0]);
        } else if (msg.what == 2) {
            ((KOnDownloadListener) slots[1]).onDownloading((KHttpCall) slots[0], (Long) slots[2],
                    (Long) slots[3]);
        } else if (msg.what == 3) {
            ((KOnDownloadListener) slots[1]).onDownloadOver((KHttpCall) slots[0], (Long) slots[2]);
        }
        super.handleMessage(msg);
    }
}
