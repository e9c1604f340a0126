// Stand-in for notchlib's INotchScreen (com.smarx.notchlib), which no registry serves here.
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.List;

/**
 * The notch answer and the callback that receives it.
 */
public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
        /** The notch areas, in window coordinates; null when there is no notch. */
        public List<Rect> notchRects;
    }
}
