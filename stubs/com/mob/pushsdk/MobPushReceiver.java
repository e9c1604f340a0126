// Stand-in for Mob push's MobPushReceiver (com.mob.pushsdk), which no registry serves here.
package com.mob.pushsdk;

import android.content.Context;

/**
 * Receives push messages and the answers to alias and tag calls.
 */
public interface MobPushReceiver {

    void onCustomMessageReceive(Context context, MobPushCustomMessage message);

    void onNotifyMessageReceive(Context context, MobPushNotifyMessage message);

    void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message);

    void onAliasCallback(Context context, String alias, int operation, int errorCode);

    void onTagsCallback(Context context, String[] tags, int operation, int errorCode);
}
