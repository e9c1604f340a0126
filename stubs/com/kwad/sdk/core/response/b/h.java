// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.core.response.b;

import com.kwad.sdk.core.response.model.AdInfo;

/**
 * Reads an ad info.
 */
public class h {

    public static String e(AdInfo adInfo) {
        return "";
    }
}
