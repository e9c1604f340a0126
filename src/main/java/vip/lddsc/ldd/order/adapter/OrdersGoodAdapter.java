/*
 * Renders the store groups of one order list row. onBindViewHolder fills each row through
 * bindStore, which OrderDetailAdapter shares. A tap on the row goes to the item listener, and a
 * tap on the store name goes to the separate sub-view listener, both with the store group as tag.
 */
package vip.lddsc.ldd.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.imageloader.KImageLoader;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.order.bean.OrderBean;
import vip.lddsc.ldd.order.bean.OrderDetailBean;

/**
 * The goods of one order row, one item per store: the store name (l_name, a sub-view) and its
 * goods lines. VIP orders show their prices in diamonds.
 */
public class OrdersGoodAdapter extends BaseAdapter<OrdersGoodAdapter.Holder, OrderDetailBean.GoodsMapListBean> {

    /**
     * The order these groups belong to; only its VIP flag is read here.
     */
    OrderBean bean;
    OnAdapterViewClickListener onAdapterSubViewClickListener;

    public OrdersGoodAdapter(Context context, OrderBean bean) {
        super(context);
        this.bean = bean;
    }

    public void setOnAdapterSubViewClickListener(OnAdapterViewClickListener listener) {
        this.onAdapterSubViewClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_store, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrderDetailBean.GoodsMapListBean item = getItemAt(position);
        bindStore(context, holder.itemView, item, bean.isVip());
        // Listeners are set on every bind, replacing those of the recycled row, and they capture
        // this bind's position and item.
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, item);
            }
        });
        holder.itemView.findViewById(R.id.l_name).setOnClickListener(v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, item);
            }
        });
    }

    /**
     * Fills a store row: its name and one line per goods (picture, name, attributes, price, count).
     */
    static void bindStore(Context context, View row, OrderDetailBean.GoodsMapListBean item, boolean vip) {
        ((TextView) row.findViewById(R.id.tv_store_name)).setText(item.storeName);
        LinearLayout lGoods = row.findViewById(R.id.l_goods);
        // Clearing first matters because rows are recycled: without it, a reused row would keep
        // the previous store's goods lines.
        lGoods.removeAllViews();
        // goodsList must not be null, since the loop iterates it directly; an empty list leaves
        // the goods area empty.
        for (OrderDetailBean.GoodsMapListBean.GoodsListBean goods : item.getGoodsList()) {
            // In a VIP order each unit price is shown as the price times 100, rounded, with 钻石, so
            // "1.25" gives 125钻石 and "0.999" gives 100钻石. Otherwise it is "¥" followed by the
            // string as sent. A per_price that is not a number throws NumberFormatException in the
            // VIP case only.
            View line = LayoutInflater.from(context).inflate(R.layout.item_order_goods, lGoods, false);
            KImageLoader.get().display(goods.getImg(), (ImageView) line.findViewById(R.id.iv_pic));
            ((TextView) line.findViewById(R.id.tv_name)).setText(goods.getGoods_name());
            ((TextView) line.findViewById(R.id.tv_attr)).setText(goods.getAttr());
            ((TextView) line.findViewById(R.id.tv_price)).setText(vip
                    ? (int) Math.round(Double.parseDouble(goods.getPer_price()) * 100) + "钻石" : "¥" + goods.getPer_price());
            ((TextView) line.findViewById(R.id.tv_num)).setText("x" + goods.num);
            lGoods.addView(line);
        }
    }

    /**
     * A bare holder: rows are looked up with findViewById on each bind instead of being cached.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
