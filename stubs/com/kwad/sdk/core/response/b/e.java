// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.core.response.b;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Reads an ad template.
 */
public class e {

    public static AdInfo ev(AdTemplate adTemplate) {
        return adTemplate.adInfo;
    }

    public static String ex(AdTemplate adTemplate) {
        return "";
    }

    public static AdInfo ew(AdTemplate adTemplate) {
        return adTemplate.adInfo;
    }
}
