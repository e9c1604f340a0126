// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.core.h;

/**
 * Hears a view controller's two visibility changes.
 */
public interface c {

    void aQ();

    void aR();
}
