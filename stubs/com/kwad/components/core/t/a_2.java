// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.core.t;

import android.content.Context;

import com.kwad.components.offline.api.core.api.OfflineOnAudioConflictListener;

/**
 * Audio focus for ad videos, with listeners for audio conflicts.
 */
public class a_2 {
    private static final a_2 sInstance = new a_2();

    public static a_2 ah(Context context) {
        return sInstance;
    }

    public void a(OfflineOnAudioConflictListener listener) {
    }

    public void b(OfflineOnAudioConflictListener listener) {
    }

    public boolean rt() {
        return false;
    }

    public boolean rs() {
        return false;
    }

    public boolean aP(boolean value) {
        return true;
    }
}
