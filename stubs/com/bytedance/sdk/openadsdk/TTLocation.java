// Stand-in for the TT ad SDK's TTLocation (com.bytedance.sdk.openadsdk), which no registry serves here.
package com.bytedance.sdk.openadsdk;

/**
 * A location the app may hand to the SDK instead of letting it read one.
 */
public class TTLocation {
}
