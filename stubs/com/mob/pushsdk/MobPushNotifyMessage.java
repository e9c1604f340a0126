// Stand-in for Mob push's MobPushNotifyMessage (com.mob.pushsdk), which no registry serves here.
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A notification push; opening it hands it to the launch activity under "msg".
 */
public class MobPushNotifyMessage implements Serializable {
    private final HashMap<String, String> extrasMap = new HashMap<>();

    /** The extra key/value pairs sent with the push. */
    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
