/*
 * Binds one ProductBean per row: the picture, name and price, plus an ad badge. The holder caches
 * its four views. A tap calls the base listener with the adapter, position and bean as they were
 * at bind time.
 */
package vip.lddsc.ldd.catagory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.catagory.bean.ProductBean;

/**
 * Product list rows, one per line; the list form of ProductsGridAdapter. A tap passes the row's
 * ProductBean as the tag.
 */
public class ProductsAdapter extends BaseAdapter<ProductsAdapter.ViewHolder, ProductBean> {

    public ProductsAdapter(Context context) {
        // No data and no listener at first; both must be set through BaseAdapter before rows show
        // or taps reach anyone.
        super(context, null, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.product_item_l, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ProductBean product = getItemAt(position);
        // logo is passed to the view as it is, with no Urls.getImageUrl step, so it must already
        // be a full URI string.
        viewHolder.logo.setImageURI(product.logo);
        viewHolder.name.setText(product.goods_name);
        viewHolder.price.setText(product.price);
        // The badge shows only for a positive ztc; 0 or a negative value hides it.
        viewHolder.tvAd.setVisibility(product.ztc > 0 ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, product);
            }
        });
    }

    /**
     * An inner, non-static class, so each holder also holds its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logo;
        TextView tvAd;
        TextView name;
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_pic);
            tvAd = itemView.findViewById(R.id.tv_ad);
            name = itemView.findViewById(R.id.tv_title);
            // The price goes into tv_costprice.
            price = itemView.findViewById(R.id.tv_costprice);
        }
    }
}
