/*
 * Callback for clicks on views inside RecyclerView rows, passing adapter, view, position and tag.
 */
package vip.lddsc.ldd;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnAdapterViewClickListener {
    void onAdapterViewClick(RecyclerView.Adapter adapter, View sender, int position, Object tag);
}
