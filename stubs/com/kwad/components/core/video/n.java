// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.core.video;

/**
 * Hears the player's errors.
 */
public class n {

    public void onMediaPlayError(int what, int extra) {
    }
}
