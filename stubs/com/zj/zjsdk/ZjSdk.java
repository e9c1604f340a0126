// Stand-in for the ZJ ad SDK (com.zj.zjsdk), which no registry serves here: it starts at once and
// serves a rewarded ad that plays to its reward without showing anything.
package com.zj.zjsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's entry point: init, then start.
 */
public class ZjSdk {
    private static ZJConfig sConfig;

    public interface OnStartListener {
        void onStartFailed(int code, String msg);

        void onStartSuccess();
    }

    public static void initWithoutStart(Context context, ZJConfig config) {
        sConfig = config;
    }

    /** Reports on the main thread: success once initialised, a failure before. */
    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sConfig != null) {
                listener.onStartSuccess();
            } else {
                listener.onStartFailed(-1, "ZjSdk not initialized");
            }
        });
    }
}
