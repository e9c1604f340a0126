// Stand-in for the ZJ ad SDK's ZJRewardedAdLoadListener (com.zj.zjsdk), which no registry serves here.
package com.zj.zjsdk.api.v2.rewarded;

/**
 * Hears whether a rewarded ad loaded.
 */
public interface ZJRewardedAdLoadListener {

    void onError(int errorCode, String errorMsg);

    void onAdLoaded(ZJRewardedAd ad);
}
