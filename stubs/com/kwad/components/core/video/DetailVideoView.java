// Plain stand-in for a kwad SDK type (com.kwad), which no registry serves here: only what
// src/main/java/com/kwad/components/ad/f/c/a.java compiles against.
package com.kwad.components.core.video;

import android.content.Context;
import android.view.View;

/**
 * The view a video ad plays in.
 */
public class DetailVideoView extends View {

    public DetailVideoView(Context context) {
        super(context);
    }
}
