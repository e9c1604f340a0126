/*
 * Puts a title bar on an activity's screen and routes its buttons. The constructor reuses a bar
 * that is already in the layout, or inflates one and wraps the current page under it. It then
 * wires back, close and right through click(), so a single listener decides what each button does.
 * The setters change the bar after construction, and each works on the views found in the
 * constructor.
 */
package vip.lddsc.ldd;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of a screen: back, an optional close, the title and an optional right button. Build it
 * after setContentView. It uses the bar the layout includes (@layout/k_title) or, when there is
 * none, puts one above the page. Without a listener back and close finish the activity.
 */
public class KTitle {

    /**
     * Tells the listener which of the three buttons was tapped.
     */
    public enum KWebTitleButton {
        BT_BACK, BT_RIGHT, BT_CLOSE
    }

    public interface OnTitleClickListener {
        void onTitleClick(View v, KWebTitleButton which);
    }

    /**
     * The bar view itself, not the page below it.
     */
    public View contentView;
    public View v_title_line;
    public ImageView ivLeft;
    private TextView tvTitle, tvRight, tvClose;
    private final Activity activity;
    private final OnTitleClickListener listener;
    /**
     * Set by setRight for the right button only; each setRight call replaces it, and null sends
     * taps back to click().
     */
    private View.OnClickListener rightListener;

    public KTitle(Activity activity, String title) {
        this(activity, title, null, null);
    }

    public KTitle(Activity activity, String title, OnTitleClickListener listener) {
        this(activity, title, null, listener);
    }

    public KTitle(Activity activity, String title, String rightText, OnTitleClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Looks for a bar that the layout already includes. This only works after setContentView;
        // before it, there is no bar and no page to find.
        contentView = activity.findViewById(R.id.k_title);
        if (contentView == null) {
            // No bar in the layout: inflate one and move the page into a vertical box below it.
            contentView = activity.getLayoutInflater().inflate(R.layout.k_title, null);
            ViewGroup root = activity.findViewById(android.R.id.content);
            // Only the first child of the content frame is moved; any other children stay behind
            // the box.
            View page = root.getChildAt(0);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelSize(R.dimen.k_title_height));
            if (page != null) {
                root.removeView(page);
                // Height 0 with weight 1 lets the page fill whatever height the fixed-height bar
                // leaves.
                box.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            root.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ivLeft = contentView.findViewById(R.id.k_title_back);
        tvTitle = contentView.findViewById(R.id.k_title_text);
        tvRight = contentView.findViewById(R.id.k_title_right);
        tvClose = contentView.findViewById(R.id.k_title_close);
        v_title_line = contentView.findViewById(R.id.k_title_line);
        // Back and close both go through click(), so a missing listener makes them finish the
        // activity.
        ivLeft.setOnClickListener(v -> click(v, KWebTitleButton.BT_BACK));
        tvClose.setOnClickListener(v -> click(v, KWebTitleButton.BT_CLOSE));
        // A listener given to setRight wins; otherwise the tap goes to the title listener as
        // BT_RIGHT.
        tvRight.setOnClickListener(v -> {
            if (rightListener != null) {
                rightListener.onClick(v);
            } else {
                click(v, KWebTitleButton.BT_RIGHT);
            }
        });
        setTitle(title);
        // A null or empty rightText hides the right button here, and the null listener clears
        // rightListener.
        setRight(rightText, null);
    }

    /**
     * With a listener, all three buttons are forwarded to it and nothing finishes. Without one,
     * back and close finish the activity and BT_RIGHT is ignored.
     */
    private void click(View v, KWebTitleButton which) {
        if (listener != null) {
            listener.onTitleClick(v, which);
        } else if (which != KWebTitleButton.BT_RIGHT) {
            activity.finish();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * Shows the right button with the text; an empty text hides it. A null listener sends its
     * clicks to the title listener as BT_RIGHT.
     */
    public void setRight(String text, View.OnClickListener l) {
        rightListener = l;
        tvRight.setText(text);
        // TextUtils.isEmpty treats null and "" the same, so both hide the button.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * Keeps the text and rightListener; a later setRight with non-empty text shows the button
     * again.
     */
    public void hideRight() {
        tvRight.setVisibility(View.GONE);
    }

    public void setBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
    }

    public void setBackResourse(int res) {
        ivLeft.setImageResource(res);
    }

    /**
     * GONE frees the bar's height; in a box the constructor built, the weighted page takes it.
     */
    public void hide() {
        contentView.setVisibility(View.GONE);
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the close button beside back.
     */
    public void showClose() {
        // Close is already wired in the constructor; this call only makes it visible.
        tvClose.setVisibility(View.VISIBLE);
    }
}
