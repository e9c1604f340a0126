// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves here:
// a small pull-to-refresh / load-more layout around one content view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps its first child, the content. Pulling the content down from its top past the header's
 * height and letting go refreshes; pulling it up from its end, or a RecyclerView content scrolling
 * to its end, loads more. Refresh and load-more each need their listener and stay on until the
 * matching finish call.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int[] mPrimaryColors;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private RefreshState mState = RefreshState.None;
    /** How far the content is moved: down (header shows) when positive, up (footer) when negative. */
    private int mOffset;
    private float mDownY;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is always taken as the content, and the header and footer always come
        // from the default creators or the classic views. SmartRefreshLayout also accepts a header
        // or footer declared as a child view in XML; this stub does not look for one.
        mContent = getChildAt(0);
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                : new ClassicsHeader(getContext());
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                : new ClassicsFooter(getContext());
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        addView(mHeader.getView());
        addView(mFooter.getView());
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mState == RefreshState.None && canLoadMore()
                            && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            // The content snaps back to its rest position at once on the next layout, with no
            // animation or delay. SmartRefreshLayout animates the header closed instead.
            moveTo(0, RefreshState.None);
        }
    }

    @Override
    public void finishLoadMore() {
        if (mState == RefreshState.Loading) {
            // Load-more ends the same way: the footer disappears at once rather than sliding away
            // as it does in SmartRefreshLayout.
            moveTo(0, RefreshState.None);
        }
    }

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private void loadMore() {
        moveTo(-mFooter.getView().getMeasuredHeight(), RefreshState.Loading);
        mLoadMoreListener.onLoadMore(this);
    }

    private void moveTo(int offset, RefreshState state) {
        if (offset == mOffset && state == mState) {
            return;
        }
        mOffset = offset;
        if (state != mState) {
            RefreshState old = mState;
            mState = state;
            mHeader.onStateChanged(this, old, state);
            mFooter.onStateChanged(this, old, state);
        }
        requestLayout();
    }

    /** Follows a drag of dy pixels from where the touch went down; returns whether it pulls. */
    private boolean pull(float dy) {
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        int header = mHeader.getView().getMeasuredHeight();
        int footer = mFooter.getView().getMeasuredHeight();
        if (dy > 0 && canRefresh() && !mContent.canScrollVertically(-1)) {
            int offset = (int) Math.min(dy / 2, header * 3);
            moveTo(offset, offset >= header ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (dy < 0 && canLoadMore() && !mContent.canScrollVertically(1)) {
            int offset = (int) Math.max(dy / 2, -footer * 3);
            moveTo(offset, -offset >= footer ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            moveTo(0, RefreshState.None);
        }
        return mOffset != 0;
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            moveTo(mHeader.getView().getMeasuredHeight(), RefreshState.Refreshing);
            mRefreshListener.onRefresh(this);
        } else if (mState == RefreshState.ReleaseToLoad) {
            loadMore();
        } else if (mState != RefreshState.Refreshing && mState != RefreshState.Loading) {
            moveTo(0, RefreshState.None);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - mDownY) > mTouchSlop && pull(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                pull(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(mContent.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(mContent.getMeasuredHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.getView().measure(width, height);
        mFooter.getView().measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContent.layout(0, mOffset, mContent.getMeasuredWidth(), mOffset + mContent.getMeasuredHeight());
        View header = mHeader.getView();
        header.layout(0, mOffset - header.getMeasuredHeight(), width, mOffset);
        View footer = mFooter.getView();
        footer.layout(0, height + mOffset, width, height + mOffset + footer.getMeasuredHeight());
    }
}
