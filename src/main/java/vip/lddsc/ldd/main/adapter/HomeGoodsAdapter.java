/*
 * Binds any BaseGoodBean subtype into the same cell, so each subclass only fixes the bean type and
 * inherits the layout and click handling. Each bind reads the bean's public fields directly and
 * sets a new click listener that reports this adapter, the view, the position and the bean.
 */
package vip.lddsc.ldd.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.bean.BaseGoodBean;

/**
 * The two-column goods cell of the home pages: picture, name, price, sales, and the ad mark for a
 * promoted goods (ad_flag "1"). A tap passes the bean as the tag.
 */
public class HomeGoodsAdapter<M extends BaseGoodBean> extends BaseAdapter<HomeGoodsAdapter.MyViewHolder, M> {

    public HomeGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.product_item_g, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        M good = getItemAt(position);
        holder.ivPic.setImageURI(good.logo);
        holder.tvTitle.setText(good.goods_name);
        holder.tvPrice.setText(context.getString(R.string.rmb) + good.price);
        // A null sales value leaves the text empty. Any other value, even "0", is shown after a
        // fixed prefix.
        holder.tvSales.setText(good.sales == null ? "" : "已售" + good.sales);
        // Comparing from the literal means a null ad_flag simply hides the mark. Only exactly "1"
        // shows it.
        holder.tvAd.setVisibility("1".equals(good.ad_flag) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, good);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivPic;
        TextView tvAd;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvSales;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvAd = itemView.findViewById(R.id.tv_ad);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_costprice);
            tvSales = itemView.findViewById(R.id.tv_sales);
        }
    }
}
