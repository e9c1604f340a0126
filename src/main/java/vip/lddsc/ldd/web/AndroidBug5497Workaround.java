package vip.lddsc.ldd.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Android bug 5497: a full-screen (translucent status bar) window does not shrink for the soft
 * keyboard, so the keyboard covers the page's inputs. This sizes the content to the visible part
 * of the window whenever that changes.
 */
public class AndroidBug5497Workaround {

    private final View child;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        params = (FrameLayout.LayoutParams) child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom;
        if (usableHeight != usableHeightPrevious) {
            int full = child.getRootView().getHeight();
            // More than a quarter of the screen hidden: the keyboard is up.
            params.height = full - usableHeight > full / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
