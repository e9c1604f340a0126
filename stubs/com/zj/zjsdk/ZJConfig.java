// Stand-in for the ZJ ad SDK's ZJConfig (com.zj.zjsdk), which no registry serves here.
package com.zj.zjsdk;

/**
 * The app's SDK settings, made by its Builder; this stand-in keeps none of them.
 */
public class ZJConfig {
    public static class Builder {
        public Builder(String appId) {
        }

        public Builder userId(String userId) {
            return this;
        }

        public ZJConfig build() {
            return new ZJConfig();
        }
    }
}
