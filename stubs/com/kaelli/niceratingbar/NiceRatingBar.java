// Stand-in for NiceRatingBar (com.kaelli.niceratingbar), which no registry serves here:
// five stars that show a rating and, while enabled, take one by a tap.
package com.kaelli.niceratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five star texts; the first ones up to the rating are lit. Tapping star n rates n and tells the
 * listener; a disabled bar only shows.
 */
public class NiceRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private OnRatingChangedListener mListener;

    public NiceRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STARS; i++) {
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(18);
            star.setOnClickListener(v -> {
                if (isEnabled()) {
                    setRating(stars);
                    if (mListener != null) {
                        mListener.onRatingChanged(stars);
                    }
                }
            });
            addView(star);
        }
        // The starting rating is the layout's android:rating, 0 without one.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.rating});
        setRating(a.getFloat(0, 0));
        a.recycle();
    }

    public void setRating(float rating) {
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(rating) ? 0xFFFFB300 : 0xFFD0D0D0);
        }
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        mListener = listener;
    }
}
