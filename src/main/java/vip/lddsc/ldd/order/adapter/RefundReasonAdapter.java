/*
 * Lists refund reasons, one title per row, and reports a tapped row with its reason to the
 * inherited onAdapterViewClickListener.
 */
package vip.lddsc.ldd.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.order.bean.RefundReasonBean;

public class RefundReasonAdapter extends BaseAdapter<RefundReasonAdapter.MyViewHolder, RefundReasonBean> {

    public RefundReasonAdapter(Context context) {
        super(context, null, null);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.dlg_refundreason_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The title view is looked up on each bind because the holder caches no views; a null
        // title leaves the TextView empty.
        final RefundReasonBean item = getItemAt(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.title);
        // The listener is read when the row is tapped, so a listener set after binding still
        // receives taps; with none set, taps are ignored.
        holder.itemView.setOnClickListener(view -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(RefundReasonAdapter.this, view, position, item);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
