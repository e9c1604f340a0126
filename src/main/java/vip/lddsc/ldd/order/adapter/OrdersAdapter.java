/*
 * Shows a list of orders, each row holding a nested goods list, the order's total and paid
 * amounts, and a set of action buttons. onBindViewHolder builds a fresh OrdersGoodAdapter for each
 * row, picks price or diamond display from the VIP flag, then shows or hides buttons by the
 * order's state. Taps go to three listeners: the inherited onAdapterViewClickListener for the row
 * and its goods, onAdapterSubViewClickListener for any action button, and
 * onAdapterSubItemViewClickListener for sub-view taps inside the goods list. A null listener makes
 * the matching tap a no-op.
 */
package vip.lddsc.ldd.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.order.bean.OrderBean;

public class OrdersAdapter extends BaseAdapter<OrdersAdapter.MyViewHolder, OrderBean> {

    /**
     * Receives every action button tap; all seven buttons share this one listener and pass the
     * same position and bean, so the caller tells them apart by the View passed.
     */
    private OnAdapterViewClickListener onAdapterSubViewClickListener;
    /**
     * Receives sub-view taps raised by a row's nested goods adapter.
     */
    private OnAdapterViewClickListener onAdapterSubItemViewClickListener;

    public OrdersAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_orders_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Converts a decimal money string to diamonds at 100 per unit, rounded to the nearest one,
     * e.g. "12.5" gives "1250", "1.13" gives "113" and "1.234" gives "123". A null or
     * non-numeric string throws.
     */
    private String moneyToDiamond(String money) {
        return String.valueOf(Math.round(Double.parseDouble(money) * 100));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OrderBean bean = getItemAt(position);
        // A new goods adapter is built on every bind, so a recycled holder never keeps the
        // previous order's goods or its listeners.
        final OrdersGoodAdapter adapter = new OrdersGoodAdapter(context, bean);
        adapter.reset(bean.getGoodsMapList());
        holder.rcv.setAdapter(adapter);
        // VIP orders are paid in diamonds and cannot be commented on
        int commentVisibility;
        // VIP shows the original price as diamonds in both the total and the paid field, e.g.
        // original price "9.99" shows 999 twice; otherwise the total is the original price and the
        // paid field is the order price, both shown as given after the ¥ sign.
        if (bean.isVip()) {
            holder.tvTotalMoney.setText(moneyToDiamond(bean.getOriginalPrice()));
            holder.tvRealMoney.setText(moneyToDiamond(bean.getOriginalPrice()));
            holder.tvPriceSign.setText("钻石");
            holder.tvPriceSign2.setText("钻石");
            commentVisibility = View.GONE;
        } else {
            holder.tvTotalMoney.setText(bean.getOriginalPrice());
            holder.tvRealMoney.setText(bean.getOrderPrice());
            holder.tvPriceSign.setText("¥");
            holder.tvPriceSign2.setText("¥");
            commentVisibility = View.VISIBLE;
        }
        // isDFK is tested before the status code, so it decides the buttons whatever
        // getOrderStatus returns; it shows only pay and cancel.
        if (bean.isDFK()) {
            holder.btPay.setVisibility(View.VISIBLE);
            holder.btShuohuo.setVisibility(View.GONE);
            holder.btShip.setVisibility(View.GONE);
            holder.btComment.setVisibility(View.GONE);
            holder.btTuihuo.setVisibility(View.GONE);
            holder.btCancel.setVisibility(View.VISIBLE);
            holder.btDel.setVisibility(View.GONE);
        } else if (bean.getOrderStatus() == -4) {
            holder.btPay.setVisibility(View.GONE);
            holder.btShuohuo.setVisibility(View.GONE);
            holder.btShip.setVisibility(View.GONE);
            holder.btComment.setVisibility(View.GONE);
            holder.btTuihuo.setVisibility(View.GONE);
            holder.btCancel.setVisibility(View.GONE);
            holder.btDel.setVisibility(View.VISIBLE);
        } else if (bean.getOrderStatus() == 4) {
            holder.btPay.setVisibility(View.GONE);
            holder.btShuohuo.setVisibility(View.GONE);
            holder.btShip.setVisibility(View.GONE);
            holder.btComment.setVisibility(View.GONE);
            holder.btCancel.setVisibility(View.GONE);
            holder.btDel.setVisibility(View.VISIBLE);
            holder.btTuihuo.setVisibility(View.GONE);
        } else if (bean.getOrderStatus() == 1) {
            holder.btPay.setVisibility(View.GONE);
            holder.btShuohuo.setVisibility(View.GONE);
            holder.btShip.setVisibility(View.GONE);
            holder.btComment.setVisibility(View.GONE);
            holder.btCancel.setVisibility(View.GONE);
            holder.btDel.setVisibility(View.VISIBLE);
            holder.btTuihuo.setVisibility(View.GONE);
        } else if (bean.getOrderStatus() == 2) {
            holder.btPay.setVisibility(View.GONE);
            holder.btShuohuo.setVisibility(View.VISIBLE);
            holder.btShip.setVisibility(View.VISIBLE);
            holder.btComment.setVisibility(View.GONE);
            holder.btCancel.setVisibility(View.GONE);
            holder.btDel.setVisibility(View.GONE);
            holder.btTuihuo.setVisibility(View.GONE);
        } else if (bean.getOrderStatus() == 3) {
            holder.btPay.setVisibility(View.GONE);
            holder.btShuohuo.setVisibility(View.GONE);
            holder.btShip.setVisibility(View.GONE);
            holder.btComment.setVisibility(commentVisibility);
            holder.btCancel.setVisibility(View.GONE);
            holder.btDel.setVisibility(View.GONE);
            holder.btTuihuo.setVisibility(View.GONE);
        }
        // Sub-view taps in the goods list are passed on with the nested adapter, the tapped view
        // and goods item, and this order's row position.
        adapter.setOnAdapterSubViewClickListener((baseAdapter, view, position1, item) -> {
            if (onAdapterSubItemViewClickListener != null) {
                onAdapterSubItemViewClickListener.onAdapterViewClick(adapter, view, position, item);
            }
        });
        // A tap on a goods item is reported as a tap on the whole order, with this adapter, the
        // row view and the order bean.
        adapter.setOnAdapterViewClickListener((baseAdapter, view, position1, item) -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(OrdersAdapter.this, holder.itemView, position1, bean);
            }
        });
        // The position and bean passed here are the ones captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
        // Every action button sends itself as the view, so the listener must switch on the view or
        // its id to know which action was asked for.
        holder.btComment.setOnClickListener(v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
        holder.btDel.setOnClickListener(v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
        holder.btShip.setOnClickListener(v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
        holder.btShuohuo.setOnClickListener(v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
        holder.btPay.setOnClickListener(v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
        holder.btCancel.setOnClickListener(v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
        holder.btTuihuo.setOnClickListener(v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
    }

    public OnAdapterViewClickListener getOnAdapterSubViewClickListener() {
        return onAdapterSubViewClickListener;
    }

    /**
     * A replacement listener also receives taps on rows that are already bound, since each click
     * lambda reads the field when it fires.
     */
    public void setOnAdapterSubViewClickListener(OnAdapterViewClickListener onAdapterSubViewClickListener) {
        this.onAdapterSubViewClickListener = onAdapterSubViewClickListener;
    }

    public OnAdapterViewClickListener getOnAdapterSubItemViewClickListener() {
        return onAdapterSubItemViewClickListener;
    }

    /**
     * Read when a goods sub-view is tapped, not at bind time, so a replacement applies to rows
     * that are already bound.
     */
    public void setOnAdapterSubItemViewClickListener(OnAdapterViewClickListener onAdapterSubItemViewClickListener) {
        this.onAdapterSubItemViewClickListener = onAdapterSubItemViewClickListener;
    }

    /**
     * The fields carry no access modifier, which lets the binding class in the same package assign
     * and clear them by the ids given here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rcv_goods)
        RecyclerView rcv;
        @BindView(R.id.price_sign)
        TextView tvPriceSign;
        @BindView(R.id.price_sign2)
        TextView tvPriceSign2;
        @BindView(R.id.tv_total_money)
        TextView tvTotalMoney;
        @BindView(R.id.tv_real_money)
        TextView tvRealMoney;
        @BindView(R.id.bt_del)
        Button btDel;
        @BindView(R.id.bt_ship)
        Button btShip;
        @BindView(R.id.bt_comment)
        Button btComment;
        @BindView(R.id.bt_shuohuo)
        Button btShuohuo;
        @BindView(R.id.bt_pay)
        Button btPay;
        @BindView(R.id.bt_cancel)
        Button btCancel;
        @BindView(R.id.bt_tuihuo)
        Button btTuihuo;

        /**
         * Binding in the constructor sets the fields once per inflated row, and they are reused
         * across every later bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
