// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Marks points in an ad's play for reporting; nothing is reported here.
 */
public class l {

    public static void eM(AdTemplate adTemplate) {
    }

    public static void eK(AdTemplate adTemplate) {
    }

    public static void eL(AdTemplate adTemplate) {
    }
}
