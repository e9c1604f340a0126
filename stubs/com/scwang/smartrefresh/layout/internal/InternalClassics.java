// Stand-in for SmartRefreshLayout 1.x's InternalClassics (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The common part of ClassicsHeader and ClassicsFooter: a progress wheel, shown while busy,
 * beside a text that names the state.
 */
public abstract class InternalClassics extends LinearLayout {
    protected final ProgressBar mProgressView;
    protected final TextView mTitleText;

    public InternalClassics(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = dp(16);
        setPadding(0, padding, 0, padding);
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, dp(20), dp(20));
        mTitleText = new TextView(context);
        mTitleText.setPadding(dp(8), 0, 0, 0);
        addView(mTitleText);
    }

    public View getView() {
        return this;
    }

    /** colors[0] is the background, colors[1] (if given) the text. */
    public void setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    protected void show(String title, boolean busy) {
        mTitleText.setText(title);
        mProgressView.setVisibility(busy ? VISIBLE : GONE);
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
