// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.sdk.service;

/**
 * The SDK's services.
 */
public class ServiceProvider {

    public static void reportSdkCaughtException(Throwable t) {
        t.printStackTrace();
    }
}
