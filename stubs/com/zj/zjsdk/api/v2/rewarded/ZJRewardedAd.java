// Stand-in for the ZJ ad SDK's ZJRewardedAd (com.zj.zjsdk), which no registry serves here.
package com.zj.zjsdk.api.v2.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A rewarded ad for one placement and user. It always loads; showing it plays it to the end
 * (nothing is drawn): show, reward verified, close.
 */
public class ZJRewardedAd {
    private final String mPosId;
    private final String mUserId;
    private ZJRewardedAdInteractionListener mListener;

    private ZJRewardedAd(String posId, String userId) {
        mPosId = posId;
        mUserId = userId;
    }

    /** Answers on the main thread, after this call returns, as the SDK does. */
    public static void loadAd(Activity activity, String posId, String userId, ZJRewardedAdLoadListener listener) {
        ZJRewardedAd ad = new ZJRewardedAd(posId, userId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(ad));
    }

    public void setAdInteractionListener(ZJRewardedAdInteractionListener listener) {
        mListener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onRewardedAdShow();
            // The verify info names the placement and the user the reward is for.
            mListener.onRewardVerify(mPosId + ":" + mUserId);
            mListener.onRewardedAdClose();
        });
    }
}
