/*
 * Collects a URL, headers, body parameters, callback, tag and timeout through chained setters,
 * then hands them to a KHttp instance for one sync or async GET, POST, PUT or DELETE call. Each
 * send method returns the KHttpCall that KHttp produces. Each send method reads the fields only
 * when it is called, so all setters must run before it.
 */
package com.belretro.lib.lddlib.net;

import android.content.Context;

import java.util.HashMap;

public class KHttpRequest {
    public KOnResponseListener callBack;
    public KHttpParam param;
    /**
     * Passed as-is to the async send methods; the sync methods never read it.
     */
    public boolean runOnUiThead = true;
    /**
     * Zero or negative keeps the shared KHttp.getInstance(); a positive value makes each send
     * method construct a separate KHttp with it, e.g. timeOut(15) gives new KHttp(15) on every
     * call.
     */
    public int timeOut = 0;
    public String url;
    /**
     * Stays null until addHeader is first called, so send methods may pass a null map to KHttp.
     */
    public HashMap<String, String> header;
    public Object tag = null;
    public Context context = null;
    public boolean stopOnCancel = false;

    /**
     * Creates the map lazily; adding the same key again overwrites the earlier value.
     */
    public KHttpRequest addHeader(String k, String v) {
        if (header == null) header = new HashMap<>();
        header.put(k, v);
        return this;
    }

    public KHttpCall asyncDelete() {
        KHttp h = KHttp.getInstance();
        if (timeOut > 0) h = new KHttp(timeOut);
        KHttpCall call = h.asyncDelete(url, param, callBack, tag, runOnUiThead, header);
        return call;
    }

    public KHttpCall asyncGet() {
        KHttp h = KHttp.getInstance();
        if (timeOut > 0) h = new KHttp(timeOut);
        // param is not forwarded here, so body parameters set on the request are ignored for GET.
        KHttpCall call = h.asyncGet(url, callBack, tag, runOnUiThead, header);
        return call;
    }

    public KHttpCall asyncPost() {
        KHttp h = KHttp.getInstance();
        if (timeOut > 0) h = new KHttp(timeOut);
        KHttpCall call = h.asyncPost(url, param, callBack, tag, runOnUiThead, header);
        return call;
    }

    public KHttpCall asyncPut() {
        KHttp h = KHttp.getInstance();
        if (timeOut > 0) h = new KHttp(timeOut);
        KHttpCall call = h.asyncPut(url, param, callBack, tag, runOnUiThead, header);
        return call;
    }

    public KHttpRequest callBack(KOnResponseListener callBack) {
        this.callBack = callBack;
        return this;
    }

    public KHttpRequest param(KHttpParam param) {
        this.param = param;
        return this;
    }

    public KHttpRequest responseOnUIThread(boolean b) {
        runOnUiThead = b;
        return this;
    }

    public KHttpCall syncGet() {
        KHttp h = KHttp.getInstance();
        if (timeOut > 0) h = new KHttp(timeOut);
        // Sync calls take neither callBack nor runOnUiThead; the outcome is read from the returned
        // KHttpCall.
        KHttpCall call = h.syncGet(url, tag, header);
        return call;
    }


    public KHttpCall syncPost() {
        KHttp h = KHttp.getInstance();
        if (timeOut > 0) h = new KHttp(timeOut);
        KHttpCall call = h.syncPost(url, param, tag, header);
        return call;
    }

    public KHttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public KHttpRequest timeOut(int sec) {
        timeOut = sec;
        return this;
    }

    public KHttpRequest url(String url) {
        this.url = url;
        return this;
    }
}
