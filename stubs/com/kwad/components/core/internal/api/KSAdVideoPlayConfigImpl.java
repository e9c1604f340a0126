// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsAdVideoPlayConfig;

/**
 * The video play config with nothing set: sound and autoplay left to the ad.
 */
public class KSAdVideoPlayConfigImpl implements KsAdVideoPlayConfig {

    @Override
    public boolean isVideoSoundEnable() {
        return false;
    }

    @Override
    public boolean isNoCache() {
        return false;
    }

    public int getVideoSoundValue() {
        return 0;
    }

    public int getVideoAutoPlayType() {
        return 0;
    }

    public int getDataFlowAutoStartValue() {
        return 0;
    }

    public boolean isDataFlowAutoStart() {
        return false;
    }
}
