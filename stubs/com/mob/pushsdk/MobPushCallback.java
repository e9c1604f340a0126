// Stand-in for Mob push's MobPushCallback (com.mob.pushsdk), which no registry serves here.
package com.mob.pushsdk;

/**
 * Receives the answer of an asynchronous push call.
 */
public interface MobPushCallback<T> {

    void onCallback(T data);
}
