// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.offline.api.core.api;

/**
 * Hears another app take and release the audio.
 */
public interface OfflineOnAudioConflictListener {

    void onAudioBeOccupied();

    void onAudioBeReleased();
}
