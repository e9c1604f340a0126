// Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// it starts at once and serves a reward video ad that plays to its reward without showing anything.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's entry point: init, start and the ad manager.
 */
public class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** Takes the config; returns whether the SDK is ready to start. */
    public static boolean init(Context context, TTAdConfig config) {
        return true;
    }

    /** Reports success on the main thread, as the SDK does once it has started. */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
