// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.contentalliance.a.a;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Video play config, made by its builder a.
 */
public class b {

    public static class a {
        public a(AdTemplate adTemplate) {
        }

        public a en(String url) {
            return this;
        }

        public a eo(String extra) {
            return this;
        }

        public a a(int playerStatus) {
            return this;
        }

        public a cr(boolean noCache) {
            return this;
        }

        public a b(com.kwad.sdk.contentalliance.a.a.a playerParams) {
            return this;
        }

        public b TX() {
            return new b();
        }
    }
}
