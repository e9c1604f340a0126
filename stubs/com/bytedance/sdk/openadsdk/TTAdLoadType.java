// Stand-in for the TT ad SDK's TTAdLoadType (com.bytedance.sdk.openadsdk), which no registry serves here.
package com.bytedance.sdk.openadsdk;

/**
 * Why an ad is loaded; LOAD is for showing it now.
 */
public enum TTAdLoadType {
    LOAD
}
