// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.contentalliance.a.a;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Play parameters of an ad template.
 */
public class a {

    public static a bT(AdTemplate adTemplate) {
        return new a();
    }
}
