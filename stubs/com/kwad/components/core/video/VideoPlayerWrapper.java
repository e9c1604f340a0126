// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.core.video;

import com.kwad.sdk.contentalliance.a.a.a;
import com.kwad.sdk.contentalliance.a.a.b;
import com.kwad.sdk.core.video.a.c;

/**
 * The player of a video ad: built from a play config, then prepared; the rest does nothing here.
 */
public class VideoPlayerWrapper {
    private c mPlayer;
    private c.e mPreparedListener;

    public void a(b config, boolean autoPlay, boolean loop, DetailVideoView view) {
        mPlayer = new c();
    }

    public c rQ() {
        return mPlayer;
    }

    public void c(n listener) {
    }

    public void a(c.e listener) {
        mPreparedListener = listener;
    }

    public void a(a playerParams) {
    }

    public void prepareAsync() {
        if (mPreparedListener != null) {
            mPreparedListener.a(mPlayer);
        }
    }

    public void start() {
    }

    public void pause() {
    }

    public void release() {
        mPlayer = null;
    }

    public void setAudioEnabled(boolean enabled) {
    }
}
