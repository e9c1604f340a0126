/*
 * Binds each OrderCouponBean into an allcoupon_item row with its title, price, minimum spend, end
 * date and a status label. canUse() decides whether a row is usable. The inherited selectedIndex
 * decides which row is marked. A tap on a usable row goes to the inherited
 * onAdapterViewClickListener with the adapter, the view, the position and the bean.
 */
package vip.lddsc.ldd.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.goods.bean.OrderCouponBean;

/**
 * The coupons offered at checkout. The selected one is marked; one the order does not reach is
 * greyed and takes no tap.
 */
public class DlgCouponsAdapter extends BaseAdapter<DlgCouponsAdapter.ViewHolder, OrderCouponBean> {

    public DlgCouponsAdapter(Context context, List<OrderCouponBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.allcoupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderCouponBean bean = getItemAt(position);
        holder.name.setText(bean.getCoupon_title());
        holder.money.setText(bean.getCoupon_price());
        // This reads, for example, 满100可用 至, followed by the end time as the bean's formatTime
        // renders it.
        holder.time.setText("满" + bean.getUse_min_price() + "可用 至" + bean.formatTime(bean.getEnd_time()));
        // canUse() is tested first, so an unusable coupon shows 不可用 even when selectedIndex equals
        // its position.
        holder.ling.setText(!bean.canUse() ? "不可用" : selectedIndex == position ? "已选" : "选择");
        holder.itemView.setAlpha(bean.canUse() ? 1f : 0.5f);
        // The null listener replaces one left from an earlier bind of this recycled holder, so an
        // unusable row ignores taps.
        holder.itemView.setOnClickListener(!bean.canUse() ? null : v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, money, time, ling;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            money = itemView.findViewById(R.id.tv_money);
            time = itemView.findViewById(R.id.tv_time);
            ling = itemView.findViewById(R.id.tv_ling);
        }
    }
}
