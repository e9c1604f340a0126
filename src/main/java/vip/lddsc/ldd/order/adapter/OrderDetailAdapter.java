/*
 * Lists an order's per-store groups on the order detail. It reuses the store row holder and
 * bindStore from OrdersGoodAdapter and adds a per-row after-sales button whose state comes from
 * the single order bean given at construction.
 */
package vip.lddsc.ldd.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.order.bean.OrderDetailBean;

/**
 * The stores of an order detail with their goods. A paid order shows each store's after-sales
 * button (bt_shouhou), labelled with the order's refund state; it and the store name (l_name) go to
 * the sub-view listener.
 */
public class OrderDetailAdapter extends BaseAdapter<OrdersGoodAdapter.Holder, OrderDetailBean.GoodsMapListBean> {

    /**
     * The whole order; every row reads its VIP flag, status and refund state from it, so all rows
     * show the same button label.
     */
    OrderDetailBean bean;
    OnAdapterViewClickListener onAdapterSubViewClickListener;

    public OrderDetailAdapter(Context context, OrderDetailBean bean) {
        super(context);
        this.bean = bean;
    }

    public void setOnAdapterSubViewClickListener(OnAdapterViewClickListener listener) {
        this.onAdapterSubViewClickListener = listener;
    }

    @Override
    public OrdersGoodAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrdersGoodAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_order_store, parent, false));
    }

    @Override
    public void onBindViewHolder(OrdersGoodAdapter.Holder holder, int position) {
        OrderDetailBean.GoodsMapListBean item = getItemAt(position);
        OrdersGoodAdapter.bindStore(context, holder.itemView, item, bean.isVip());
        Button btShouhou = holder.itemView.findViewById(R.id.bt_shouhou);
        int status = bean.getOrderStatusInt();
        // Status 2, for example, shows the button, while 0 or 4 hide it. getOrderStatusInt throws
        // NumberFormatException if orderStatus is not integer text.
        btShouhou.setVisibility(status >= 1 && status <= 3 ? View.VISIBLE : View.GONE);
        // Any refundStatus other than "0" or "3", null included, reads as in progress.
        btShouhou.setText("0".equals(bean.refundStatus) ? "申请售后" : "3".equals(bean.refundStatus) ? "已退款" : "售后处理中");
        // One listener serves both views and passes the store group as tag; the receiver gets the
        // clicked view to tell them apart.
        View.OnClickListener sub = v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, item);
            }
        };
        btShouhou.setOnClickListener(sub);
        holder.itemView.findViewById(R.id.l_name).setOnClickListener(sub);
    }
}
