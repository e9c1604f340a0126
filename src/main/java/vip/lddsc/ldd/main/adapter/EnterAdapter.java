/*
 * Inflates home_icon_item for each HomeEnterBean and fills in its icon and title. A tap goes to
 * the inherited onAdapterViewClickListener with the adapter, the view, the position and the bean.
 */
package vip.lddsc.ldd.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.main.bean.HomeEnterBean;

/**
 * The entry tiles of the home page: icon (imageRes, -1 for none) over the name. A tap passes the
 * HomeEnterBean as the tag.
 */
public class EnterAdapter extends BaseAdapter<EnterAdapter.MyViewHolder, HomeEnterBean> {

    public EnterAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomeEnterBean bean = getItemAt(position);
        if (bean.imageRes != -1) {
            holder.ivPic.setImageResource(bean.imageRes);
        } else {
            // Clears a recycled row's earlier icon when this bean has none.
            holder.ivPic.setImageDrawable(null);
        }
        holder.tvTitle.setText(bean.name);
        // The listener is set anew on every bind, so a reused holder reports the bean it now
        // shows. With no listener set, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
