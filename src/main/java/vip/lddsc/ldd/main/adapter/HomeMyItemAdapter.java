/*
 * Binds each HomeMyItemBean into an icon cell, taking the image as a drawable resource id and the
 * title colour from the bean. Each bind sets a new click listener on the whole cell that reports
 * this adapter, the view, the position and the bean.
 */
package vip.lddsc.ldd.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.main.bean.HomeMyItemBean;

/**
 * The cells of the my page: icon, title in its colour, and a badge hidden for null, "" or "0". A
 * tap passes the HomeMyItemBean as the tag.
 */
public class HomeMyItemAdapter extends BaseAdapter<HomeMyItemAdapter.MyViewHolder, HomeMyItemBean> {

    public HomeMyItemAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomeMyItemBean bean = getItemAt(position);
        holder.ivPic.setImageResource(bean.getImageId());
        holder.tvTitle.setText(bean.getTitle());
        // setTextColor takes a colour value, not a resource id, so getTitleColor must supply the
        // resolved colour.
        holder.tvTitle.setTextColor(bean.getTitleColor());
        String badge = bean.getBadge();
        // Only the exact string "0" hides the badge. For example, "5" and "00" both show.
        boolean show = !TextUtils.isEmpty(badge) && !"0".equals(badge);
        holder.tvBadge.setVisibility(show ? View.VISIBLE : View.GONE);
        // The text is cleared when the badge is hidden, so a recycled cell never keeps an old
        // badge.
        holder.tvBadge.setText(show ? badge : "");
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvBadge;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvBadge = itemView.findViewById(R.id.tv_badge);
        }
    }
}
