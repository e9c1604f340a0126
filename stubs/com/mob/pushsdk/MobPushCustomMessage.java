// Stand-in for Mob push's MobPushCustomMessage (com.mob.pushsdk), which no registry serves here.
package com.mob.pushsdk;

import java.io.Serializable;

/**
 * A push message for the app itself, not shown as a notification.
 */
public class MobPushCustomMessage implements Serializable {
}
