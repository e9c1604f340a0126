// Stand-in for the Mob SDK core (com.mob.MobSDK), which no registry serves here.
package com.mob;

/**
 * Keeps the user's answer to the privacy policy; nothing is sent anywhere.
 */
public class MobSDK {
    private static boolean sPolicyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }
}
