/*
 * A vertical layout whose first child (the top view) is dragged taller or shorter to cover or
 * reveal the second child. Dragging works by changing the top view's layout height, not by
 * scrolling. onInterceptTouchEvent decides, with help from the CanSlideDelegate, whether a
 * vertical move belongs to this layout. onTouchEvent then follows the finger and, on release,
 * animates the height to one of three resting heights: 0, emptyHeight or the full layout height.
 * emptyHeight comes from the top view's first measured height unless resetEmptyHeight sets it, and
 * listener callbacks report heights relative to it.
 */
package vip.lddsc.ldd.view.kudslide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可以上下拖动的layout
 * （必须有且仅有连两个View，Content上，list在下（可以嵌套ScrollView或RecycleView或NestedScrollView））
 */
public class KSlideLayout extends LinearLayout {
    //Scroller是专用于处理滚动效果的工具类
    private Scroller scroller;
    private View topView;
    private View bottomView;
    private CanSlideDelegate canSlideDelegate;
    /**
     * Movement threshold in pixels on both axes; a move below it is treated as a tap and is not
     * intercepted.
     */
    private static int MIN_DIS = 8;
    /**
     * Y of the previous event seen by either intercept or touch handling; onTouchEvent adds the
     * difference to the top view's height.
     */
    private float lastY;
    /**
     * Middle resting height of the top view; 0 means not yet known, and onMeasure then takes it
     * from the top view's measured height.
     */
    private int emptyHeight = 0;
    private int bottomVisibleHeight = 0;
    private boolean isMeasured = false;
    /**
     * Changed only by smoothScrollTo, and only when the target is exactly 0 or emptyHeight.
     */
    public boolean isTopViewShow = true;

    public KSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        topView = getChildAt(0);
        bottomView = getChildAt(1);

    }

    /**
     * The scroller is given the offset relative to the current scrollY, e.g. from scrollY 30 to
     * destY 100 it receives dy 70.
     */
    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int delta = destY - scrollY;
        scroller.startScroll(scrollX, scrollY, destX, delta);
        invalidate();

        if (destY == 0) {
            isTopViewShow = true;
        } else if (destY == emptyHeight) {
            isTopViewShow = false;
        }
    }

    ValueAnimator valueAnimator;

    /**
     * Animates the view's layout height over 200 ms and relays out on every frame; the animator is
     * kept in a field so a new touch-down can end it.
     */
    private void smoothSetHeight(final View view, int oldHeight, int newHeight) {
        valueAnimator = ValueAnimator.ofInt(oldHeight, newHeight);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (Integer) animation.getAnimatedValue();
                        view.getLayoutParams().height = currentValue;
                        view.requestLayout();
                        if (onSlideScrollListener != null) {
                            // Reported relative to the middle rest: with emptyHeight 300, a frame
                            // at height 450 reports 150 and a frame at 0 reports -300.
                            int currentTop = currentValue - emptyHeight;
                            onSlideScrollListener.onWVUDSildeLayoutScroll(currentTop, emptyHeight, getHeight());
                        }
                    }
                });
        valueAnimator.start();
    }


    int lastinterceptx, lastinterceptY;

    /**
     * 传递拖动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that lands during a settle animation jumps the animation to its end
                // height and claims the gesture, so the finger does not fight the animation.
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    valueAnimator.end();
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = ev.getX() - lastinterceptx;
                float distanceY = ev.getY() - lastinterceptY;
                // Example: a move of (5, 6) px stays below 8 on both axes and is left to the
                // children.
                if ((Math.abs(distanceX) < MIN_DIS) && (Math.abs(distanceY) < MIN_DIS)) {
                    //视作点击事件，如果两方向移动小于8，不下发
                    break;
                }
                // Ties such as dx 10, dy 10 count as horizontal, so only strictly more vertical
                // moves can be taken.
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    //判断移动的角度上下要大于左右移动
                    break;
                }
                // A positive distanceY means the finger moves down; with no delegate set, vertical
                // drags are never intercepted.
                if (canSlideDelegate != null &&
                        canSlideDelegate.canSlide(distanceY > 0 ? CanSlideDelegate.DIRECTION_DOWN : CanSlideDelegate.DIRECTION_UP)) {
                    intercept = true;
                    break;
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // These are updated for every action, including DOWN, so the first MOVE is measured from
        // the press point.
        lastinterceptx = (int) ev.getX();
        lastinterceptY = (int) ev.getY();
        // lastY is shared with onTouchEvent, so the first intercepted move continues from here
        // instead of jumping.
        lastY = ev.getY();
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int localtopViewHeight = topView.getHeight();
        int maxTopvieHeight = getHeight();
        float nowY = e.getY();
        boolean consume = true;
        int distanceY = 0;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap on release. Example with layout height 1000 and emptyHeight 300: below 150
                // goes to 0, above (1000-300)/2+300 = 650 goes to 1000, and anything from 150 to
                // 650 returns to 300.
                if (localtopViewHeight < emptyHeight / 2) {
                    smoothSetHeight(topView, localtopViewHeight, 0);
                } else if (localtopViewHeight > ((maxTopvieHeight - emptyHeight) / 2) + emptyHeight) {
                    smoothSetHeight(topView, localtopViewHeight, maxTopvieHeight);
                } else {
                    smoothSetHeight(topView, localtopViewHeight, emptyHeight);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds the finger's delta since the last event, e.g. a finger moving
                // from y 400 to 420 with top height 300 gives 320.
                distanceY = (int) (nowY - lastY);
                int curTopViewHegith = distanceY + localtopViewHeight;
                // The height is clamped to the range from 0 to the layout height, but the listener
                // receives the unclamped value minus emptyHeight.
                if (curTopViewHegith > maxTopvieHeight) {
                    topView.getLayoutParams().height = maxTopvieHeight;
                } else if (curTopViewHegith < 0) {
                    topView.getLayoutParams().height = 0;
                } else {
                    topView.getLayoutParams().height = curTopViewHegith;
                }
                topView.requestLayout();
                if (onSlideScrollListener != null) {
                    onSlideScrollListener.onWVUDSildeLayoutScroll(curTopViewHegith - emptyHeight, emptyHeight, maxTopvieHeight);
                }
                consume = true;
                break;
            default:
                consume = true;
                break;
        }
        lastY = nowY;
        return consume;
    }

    private OnWVUDSildeLayoutScrollListener onSlideScrollListener;

    /**
     * 滑动监听
     */
    public void setOnWVUDSildeLayoutScrollListener(OnWVUDSildeLayoutScrollListener liesten) {
        onSlideScrollListener = liesten;
    }

    /**
     * The second argument receives emptyHeight and the third receives the layout height.
     */
    public interface OnWVUDSildeLayoutScrollListener {
        /**
         * 滑动距离回调
         *
         * @param currentTop        滑动的距离
         * @param bottomVisibleHeight
         * @param maxTopvieHeight  顶部view的最大高度
         */
        void onWVUDSildeLayoutScroll(int currentTop, int bottomVisibleHeight, int maxTopvieHeight);
    }

    public CanSlideDelegate getCanSlideDelegate() {
        return canSlideDelegate;
    }

    /**
     * 设置是否允许拖动的判断，通常依据嵌套在bottom中的WebView或NestedScrollView或ListView！
     */
    public void setCanSlideDelegate(CanSlideDelegate canSlideDelegate) {
        this.canSlideDelegate = canSlideDelegate;
    }

    /**
     * Consulted only in onInterceptTouchEvent, for moves past the threshold that are more vertical
     * than horizontal.
     */
    public interface CanSlideDelegate {
        int DIRECTION_UP = 0;
        int DIRECTION_DOWN = 1;

        /**
         * 返回true时由本布局拦截该方向的拖动
         */
        boolean canSlide(int direction);
    }

    /**
     * Returning true whatever the children did keeps this layout receiving the rest of the
     * gesture, so MOVE and UP events keep arriving.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }

    int oldHeight = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bottom bound passed to LinearLayout is extended by emptyHeight.
        super.onLayout(changed, l, t, r, b + emptyHeight);
//        布局改变时候实现滚动动画
        if (changed) {
            // After the first pass, a top view that exactly filled the old height is animated to
            // the new one, e.g. 1000 to 1200 after a resize, so it keeps filling the layout.
            if (oldHeight != 0) {
                if (topView.getHeight() == oldHeight) {
                    smoothSetHeight(topView, oldHeight, getHeight());
                }
            }
        }
        oldHeight = getHeight();
    }

    /**
     * Moves the top view to the new middle rest immediately; a nonzero value also keeps onMeasure
     * from replacing it.
     */
    public void resetEmptyHeight(int th) {
        emptyHeight = th;
        topView.getLayoutParams().height = emptyHeight;
        requestLayout();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children can only be read here, because the inflater adds them after the constructor
        // has run.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isMeasured) {
            isMeasured = true;
            topView = getChildAt(0);
            bottomView = getChildAt(1);
        }
        if (emptyHeight == 0) {
            emptyHeight = topView.getMeasuredHeight();
        }
        // The bottom view is measured again with this layout's own specs, so its size is based on
        // the full space given to the layout.
        bottomView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void showHeader() {
        // Always animates from 0, whatever the current height is.
        smoothSetHeight(topView, 0, emptyHeight);
    }

    public boolean isOnTop() {
        return topView.getHeight() == 0;
    }

    public boolean isOnBottom() {
        // True only while the top view is taller than the middle rest.
        return topView.getHeight() > emptyHeight;
    }
}
