// Stand-in for Mob push (com.mob.pushsdk.MobPush), which no registry serves here: no pushes
// arrive, the device gets a registration id, and the receivers are kept.
package com.mob.pushsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The push service's entry point.
 */
public class MobPush {
    private static final List<MobPushReceiver> sReceivers = new ArrayList<>();
    private static String sRegistrationId;

    /** Hands this device's registration id to the callback on the main thread, as the SDK does. */
    public static void getRegistrationId(MobPushCallback<String> callback) {
        if (sRegistrationId == null) {
            sRegistrationId = UUID.randomUUID().toString().replace("-", "");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(sRegistrationId));
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        sReceivers.add(receiver);
    }
}
