/*
 * Callback that KHttpRequest passes to KHttp for asynchronous calls.
 */
package com.belretro.lib.lddlib.net;

public interface KOnResponseListener {
    void onKHttpResponse(KHttpCall call);
}
