// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.ad.j;

import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.video.VideoPlayerWrapper;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Plays an ad template's video in a DetailVideoView through a player wrapper.
 */
public class b {
    protected final AdTemplate mAdTemplate;
    protected final DetailVideoView mDetailVideoView;
    protected final VideoPlayerWrapper Jk = new VideoPlayerWrapper();

    public b(AdTemplate adTemplate, DetailVideoView detailVideoView) {
        mAdTemplate = adTemplate;
        mDetailVideoView = detailVideoView;
    }

    public void resume() {
        Jk.start();
    }

    public void pause() {
        Jk.pause();
    }
}
