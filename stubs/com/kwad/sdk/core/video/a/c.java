// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.core.video.a;

/**
 * A media player.
 */
public class c {

    /** Hears the player become prepared. */
    public interface e {
        void a(c mediaPlayer);
    }
}
