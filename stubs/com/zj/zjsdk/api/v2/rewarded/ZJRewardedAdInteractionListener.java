// Stand-in for the ZJ ad SDK's ZJRewardedAdInteractionListener (com.zj.zjsdk), which no registry serves here.
package com.zj.zjsdk.api.v2.rewarded;

/**
 * Hears a shown rewarded ad: show, click, the verified reward and close.
 */
public interface ZJRewardedAdInteractionListener {

    void onRewardedAdShow();

    void onRewardedAdShowError(int errorCode, String errorMsg);

    void onRewardedAdClick();

    void onRewardedAdClose();

    void onRewardVerify(String verifyInfo);
}
