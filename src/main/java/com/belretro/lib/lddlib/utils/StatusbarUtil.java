/*
 * Helps content sit under a transparent or colored status bar. The margin and padding helpers push
 * a view down by the status bar height. The window helpers set the bar color, make it transparent,
 * or toggle dark icons. Call setStatusBarMode after transientStatusbar, because transientStatusbar
 * overwrites the visibility flags that setStatusBarMode sets.
 */
package com.belretro.lib.lddlib.utils;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public class StatusbarUtil {

    /**
     * 为redlayout 增加高度避免遮盖，用于在屏幕顶部改变颜色。
     */
    public static void fixMarginTop(View mRedLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = KDipUtil.getStatusBarHeight(mRedLayout.getContext());
            // The layout params are changed in place, and each call adds again: a 16px margin with
            // a 24px bar becomes 40, then 64 on a second call. Params of any type other than these
            // four are left unchanged.
            if (mRedLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) mRedLayout.getLayoutParams()).topMargin += statusBarHeight;
            } else if (mRedLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) mRedLayout.getLayoutParams()).topMargin += statusBarHeight;
            } else if (mRedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) mRedLayout.getLayoutParams()).topMargin += statusBarHeight;
            } else if (mRedLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) mRedLayout.getLayoutParams()).topMargin += statusBarHeight;
            }
        }
    }

    /**
     * Same as fixMarginTop(View), but adds a caller-given amount and runs on every API level.
     */
    public static void fixMarginTop(View mRedLayout, int extraHeight) {
        if (mRedLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) mRedLayout.getLayoutParams()).topMargin += extraHeight;
        } else if (mRedLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) mRedLayout.getLayoutParams()).topMargin += extraHeight;
        } else if (mRedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) mRedLayout.getLayoutParams()).topMargin += extraHeight;
        } else if (mRedLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) mRedLayout.getLayoutParams()).topMargin += extraHeight;
        }
    }

    /**
     * Grows the view's own top padding by the status bar height, so its background extends under
     * the bar while its children start below it.
     */
    public static void fixPaddingTop(View mRedLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = KDipUtil.getStatusBarHeight(mRedLayout.getContext());
            // Only a fixed height (greater than 0) is enlarged, because adding to MATCH_PARENT
            // (-1) would turn it into a small fixed size (-1 + 24 = 23px). With height 48 and a
            // 24px bar, the height becomes 72 with 24px padding, which keeps 48px for content.
            if (mRedLayout.getLayoutParams().height > 0) {
                mRedLayout.getLayoutParams().height += statusBarHeight;
            }
            mRedLayout.setPadding(mRedLayout.getPaddingLeft(), mRedLayout.getPaddingTop() + statusBarHeight, mRedLayout.getPaddingRight(), mRedLayout.getPaddingBottom());
        }
    }

    /**
     * Like fixPaddingTop(View), but with a caller-given amount, and still limited to KitKat and
     * above.
     */
    public static void fixPaddingTop(View mRedLayout, int extraHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mRedLayout.getLayoutParams().height > 0) {
                mRedLayout.getLayoutParams().height += extraHeight;
            }
            mRedLayout.setPadding(mRedLayout.getPaddingLeft(), mRedLayout.getPaddingTop() + extraHeight, mRedLayout.getPaddingRight(), mRedLayout.getPaddingBottom());
        }
    }

    /**
     * Changes the System Bar Color.
     *
     * @param window - Window
     * @param color  - Color to be set
     */
    public static void setStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // the translucent-status flag is cleared, so both flag changes come first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

        }
    }

    /**
     * Used to set whether the statusbar is in light mode (dark icons) or not.
     *
     * @param window - Window
     * @param mode   - Whether the statusbar uses light mode or not
     */
    public static void setStatusBarMode(final Window window, boolean mode) {
        // Every path that reaches setSystemUiVisibility at the end assigns colorFlat; all the
        // other paths return early.
        int colorFlat = 0;
        // The V7 check comes before the V6 one. From API 23 these ROMs use the standard
        // light-status-bar flag, and below API 23 they fall back to RomUtil's own method.
        if (RomUtil.isMiUIV7OrAbove()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                RomUtil.MIUISetStatusBarLightMode(window, mode);
                return;
            } else {
                // Starting from the current flags changes only LIGHT_STATUS_BAR and keeps the
                // others: 0x400 becomes 0x2400 when mode is true, and goes back to 0x400 when mode
                // is false.
                colorFlat = window.getDecorView().getSystemUiVisibility();
                if (!mode) {
                    colorFlat &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    colorFlat |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
        } else if (RomUtil.isMiUIV6OrAbove()) {
            RomUtil.MIUISetStatusBarLightMode(window, mode);
            return;
        } else if (RomUtil.isFlymeV4OrAbove()) {
            RomUtil.FlymeSetStatusBarLightMode(window, mode);
            return;
        } else {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.M) {
                colorFlat = window.getDecorView().getSystemUiVisibility();
                if (!mode) {
                    colorFlat &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    colorFlat |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else {
                // Below API 23 on other ROMs, the platform has no light-status-bar flag, so the
                // call changes nothing.
                return;
            }
        }
        window.getDecorView().setSystemUiVisibility(colorFlat);
    }

    /**
     * Used to make the statusbar transparent.
     *
     * @param window - Window
     */
    public static void transientStatusbar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This replaces all visibility flags rather than adding one, so a light-status-bar
            // flag set earlier by setStatusBarMode is lost; call setStatusBarMode afterwards.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop only the translucent flag is available, so the bar is made
            // translucent rather than given a clear color.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
