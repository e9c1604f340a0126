// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), which no registry serves here:
// a page per data item on a ViewPager2, a timer that turns them, dots and a page click.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * Shows one page per data item, each made by the creator's Holder. Once started it turns to the
 * next page every interval, back to the first after the last when it may loop.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager2 mPager;
    private final LinearLayout mIndicator;
    private List<T> mDatas;
    private int[] mIndicatorIds;
    private boolean mCanLoop;
    private boolean mTurning;
    private long mInterval;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mDatas == null ? 0 : mDatas.size();
            int next = mPager.getCurrentItem() + 1;
            if (!mTurning || count < 2 || (next >= count && !mCanLoop)) {
                return;
            }
            mPager.setCurrentItem(next % count);
            postDelayed(this, mInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicator, lp);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, final List<T> datas) {
        mDatas = datas;
        mPager.setAdapter(new RecyclerView.Adapter<Holder<T>>() {
            @Override
            public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(holderCreator.getLayoutId(), parent, false);
                // ViewPager2 needs pages that fill it.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return holderCreator.createHolder(itemView);
            }

            @Override
            public void onBindViewHolder(Holder<T> holder, int position) {
                holder.updateUI(mDatas.get(position));
                holder.itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mDatas.size();
            }
        });
        showIndicator();
        return this;
    }

    /** Dot drawables: [0] for the other pages, [1] for the current one. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        mIndicatorIds = pageIndicatorId;
        showIndicator();
        return this;
    }

    /**
     * With canLoop set, only the timer wraps from the last page to the first; a swipe past either
     * end stops there, unlike ConvenientBanner, whose looping pages can also be swiped round.
     */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        mTurning = true;
        mInterval = autoTurningTime;
        postDelayed(mTurn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurn);
    }

    private void showIndicator() {
        mIndicator.removeAllViews();
        if (mIndicatorIds == null || mDatas == null) {
            return;
        }
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(mIndicatorIds[i == mPager.getCurrentItem() ? 1 : 0]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicator.addView(dot, lp);
        }
    }
}
