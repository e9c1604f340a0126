/*
 * Fills the shared two-column goods layout from StoreGoodBean fields. The image loads through a
 * Fresco SimpleDraweeView, and the ad label of that layout is hidden for every store good. A tap
 * hands the item to the listener inherited from BaseAdapter. The holder finds its views once.
 */
package vip.lddsc.ldd.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.store.bean.StoreGoodBean;

/**
 * 店铺商品两列格子（与分类商品格子同一布局）；点击把 StoreGoodBean 交给监听
 */
public class StoreGoodsAdapter extends BaseAdapter<StoreGoodsAdapter.MyViewHolder, StoreGoodBean> {

    public StoreGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.product_item_g, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StoreGoodBean good = getItemAt(position);
        // SimpleDraweeView takes the logo string as a URI and lets Fresco load it.
        holder.ivPic.setImageURI(good.logo);
        holder.tvTitle.setText(good.goods_name);
        holder.tvPrice.setText(good.price);
        // A null sales value leaves the text empty; for example, sales "12" shows "已售12".
        holder.tvSales.setText(good.sales == null ? "" : "已售" + good.sales);
        // The layout's ad label is hidden on every row here.
        holder.tvAd.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, good);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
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
            // The price is shown in the layout's tv_costprice view.
            tvPrice = itemView.findViewById(R.id.tv_costprice);
            tvSales = itemView.findViewById(R.id.tv_sales);
        }
    }
}
