/*
 * Adapts any BaseGoodBean subtype for a RecyclerView grid. Each row inflates goods_grid_item,
 * binds logo, goods_name and price(bean), and reports taps to onAdapterViewClickListener with the
 * position and bean. The price text is the one hook a subclass overrides.
 */
package vip.lddsc.ldd.goods.adapter;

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
 * Goods grid cells: picture, name and price. A tap passes the cell's bean as the tag.
 */
public class CommonGoodsGridAdapter<M extends BaseGoodBean> extends BaseAdapter<CommonGoodsGridAdapter.ViewHolder, M> {

    public CommonGoodsGridAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.goods_grid_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        M bean = getItemAt(position);
        holder.pic.setImageURI(bean.logo);
        holder.title.setText(bean.goods_name);
        holder.price.setText(price(bean));
        // The listener is read at click time, not bind time, so one set after binding still
        // receives taps, and a null listener makes a tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
    }

    /**
     * The price as the cell shows it, e.g. "¥25.00".
     */
    protected String price(M bean) {
        // Puts the rmb string resource before the raw price with no rounding or padding, so a
        // price of 25.5 shows as that prefix followed by 25.5.
        return context.getString(R.string.rmb) + bean.price;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView pic;
        TextView title;
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
        }
    }
}
