// Stand-in for the TT ad SDK's AdSlot (com.bytedance.sdk.openadsdk), which no registry serves here.
package com.bytedance.sdk.openadsdk;

/**
 * The ad placement to load, with the reward that its video grants.
 */
public class AdSlot {
    int mRewardAmount;
    String mRewardName;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            mSlot.mRewardAmount = amount;
            return this;
        }

        public Builder setRewardName(String name) {
            mSlot.mRewardName = name;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
