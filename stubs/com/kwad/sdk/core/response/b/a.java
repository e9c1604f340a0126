// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.core.response.b;

import com.kwad.sdk.core.response.model.AdInfo;

/**
 * Reads an ad info's switches.
 */
public class a {

    public static boolean ce(AdInfo adInfo) {
        return false;
    }

    public static boolean cf(AdInfo adInfo) {
        return false;
    }

    public static boolean cg(AdInfo adInfo) {
        return false;
    }
}
