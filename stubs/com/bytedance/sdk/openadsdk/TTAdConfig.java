// Stand-in for the TT ad SDK's TTAdConfig (com.bytedance.sdk.openadsdk), which no registry serves here.
package com.bytedance.sdk.openadsdk;

/**
 * The app's SDK settings, made by its Builder.
 */
public class TTAdConfig {

    /** Takes the settings; this stand-in keeps none of them. */
    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
