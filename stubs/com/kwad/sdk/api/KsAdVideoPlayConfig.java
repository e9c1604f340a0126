// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.api;

/**
 * How an ad video plays.
 */
public interface KsAdVideoPlayConfig {

    boolean isVideoSoundEnable();

    boolean isNoCache();
}
