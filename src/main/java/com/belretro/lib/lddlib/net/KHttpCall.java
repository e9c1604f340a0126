/*
 * Holds the state of one request: its OkHttp Call, a caller tag, the body text or file path, and a
 * result code. An errCode of 0 means no outcome yet, and cancel acts only in that state.
 */
package com.belretro.lib.lddlib.net;

import okhttp3.Call;

public class KHttpCall implements KCancelTaskDelegate {

    /**
     * Result codes written by KHttp; compare errCode against these rather than against literal
     * numbers.
     */
    public static int RSP_SUCCESS = 1048576;
    public static int RSP_FAILED = 1048577;
    public static int RSP_NETERR = 1048578;
    public static int RSP_CANCELED = 1048579;

    public Object tag = null;
    public String data;
    public Call call;
    /**
     * 0 until KHttp or cancel stores one of the RSP codes.
     */
    public int errCode = 0;
    public String errMsg = "";

    public KHttpCall() {
        super();
    }

    public KHttpCall(Call call) {
        this.call = call;
    }

    /**
     * Does nothing and returns false once any result code is set. Otherwise it cancels the Call
     * and marks the task RSP_CANCELED straight away.
     */
    public boolean cancel() {
        try {
            if (this.errCode == 0) {
                this.call.cancel();
                this.errCode = KHttpCall.RSP_CANCELED;
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public boolean cancelTask() {
        return cancel();
    }

    /**
     * Reads through call, so it needs an instance made with the Call-taking constructor.
     */
    public String getUrl() {
        return this.call.request().url().toString();
    }

    public boolean isCanceled() {
        return this.call.isCanceled();
    }

    public boolean isSuccess() {
        return this.errCode == KHttpCall.RSP_SUCCESS;
    }

}
