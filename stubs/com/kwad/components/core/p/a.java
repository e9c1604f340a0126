// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.core.p;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Reports ad video errors; nothing is reported here.
 */
public class a {
    private static final a sInstance = new a();

    public static a qw() {
        return sInstance;
    }

    public void c(AdTemplate adTemplate, int what, int extra) {
    }
}
