// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.core.response.model;

/**
 * An ad as served, with its info and the state of its video player.
 */
public class AdTemplate {
    public AdInfo adInfo = new AdInfo();
    public int mVideoPlayerStatus;
}
