// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.core.config;

/**
 * SDK config switches.
 */
public class d {

    public static boolean gv() {
        return false;
    }
}
