/*
 * A RecyclerView adapter shows products as grid cells from the product_item_g layout. Each bind
 * fills the cell from the ProductBean at that position: image, name, price, sales text and an ad
 * badge. A tap passes the product to the adapter's click listener if one is set.
 */
package vip.lddsc.ldd.catagory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.catagory.bean.ProductBean;

public class ProductsGridAdapter extends BaseAdapter<ProductsGridAdapter.ViewHolder, ProductBean> {

    public ProductsGridAdapter(Context context) {
        // No click listener is supplied here, so clicks are forwarded only if one is assigned
        // later.
        super(context, null, null);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_item_g, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ProductBean product = getItemAt(position);
        viewHolder.logo.setImageURI(product.logo);
        viewHolder.name.setText(product.goods_name);
        viewHolder.price.setText(product.price);
        // Set on every bind because cells are recycled. Otherwise a reused cell would keep text
        // from an earlier product.
        viewHolder.saleinfo.setText(product.sales == null ? "" : "已售" + product.sales);
        // The ad badge shows only when ztc is positive; GONE also frees its space in the cell.
        viewHolder.tvAd.setVisibility(product.ztc > 0 ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind so a recycled cell reports its current product, not
        // the one it showed before. The captured position is the position at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, so taps do nothing until one is set.
                if (onAdapterViewClickListener != null) {
                    onAdapterViewClickListener.onAdapterViewClick(ProductsGridAdapter.this, v, position, product);
                }
            }
        });
    }


    /**
     * ButterKnife.bind in the constructor fills these fields through the generated ViewHolder
     * binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        SimpleDraweeView logo;
        @BindView(R.id.tv_ad)
        TextView tvAd;
        @BindView(R.id.tv_title)
        TextView name;
        @BindView(R.id.tv_costprice)
        TextView price;
        @BindView(R.id.tv_sales)
        TextView saleinfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
