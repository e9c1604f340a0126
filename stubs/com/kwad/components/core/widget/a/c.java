// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.core.widget.a;

/**
 * Controller of an ad view, with listeners for its visibility.
 */
public class c {
    public boolean ea() {
        return true;
    }

    public void a(com.kwad.sdk.core.h.c listener) {
    }

    public void b(com.kwad.sdk.core.h.c listener) {
    }
}
