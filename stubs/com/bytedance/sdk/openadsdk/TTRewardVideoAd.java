// Stand-in for the TT ad SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk), which no registry serves here.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded reward video. Showing it plays it to the end (nothing is drawn) and grants the slot's
 * reward: show, complete, reward verified, reward arrived, close.
 */
public class TTRewardVideoAd {
    private final AdSlot mAdSlot;
    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot adSlot) {
        mAdSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, mAdSlot.mRewardAmount, mAdSlot.mRewardName, 0, "");
            Bundle extra = new Bundle();
            extra.putInt("reward_amount", mAdSlot.mRewardAmount);
            extra.putString("reward_name", mAdSlot.mRewardName);
            mListener.onRewardArrived(true, 0, extra);
            mListener.onAdClose();
        });
    }
}
