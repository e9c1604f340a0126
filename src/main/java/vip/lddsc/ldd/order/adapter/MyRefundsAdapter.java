/*
 * Displays refund summaries in a RecyclerView, one row per RefundSimpleBean. onCreateViewHolder
 * inflates a row layout into a MyViewHolder, whose constructor has ButterKnife bind its four
 * TextViews. onBindViewHolder writes the store name, goods name, order price and a status label
 * into the row. It also forwards row clicks to onAdapterViewClickListener together with the bound
 * position.
 */
package vip.lddsc.ldd.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.order.bean.RefundSimpleBean;

public class MyRefundsAdapter extends BaseAdapter<MyRefundsAdapter.MyViewHolder, RefundSimpleBean> {


    public MyRefundsAdapter(Context context) {
        super(context, null, null);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.activity_myrefunds_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Marked not recyclable, so RecyclerView keeps this holder out of its recycled pool while
        // this flag stays set.
        holder.setIsRecyclable(false);

        RefundSimpleBean item = getItemAt(position);

        holder.tvStoreName.setText(item.storeName);
        holder.tvGoodsName.setText(item.goodsName);
        holder.tvMoney.setText(item.orderPrice);

        // Only statuses "1", "2" and "3" set a label (pending, in progress, refunded); any other
        // value leaves the status text as it was.
        switch (item.refundStatus) {
            case "1":
                holder.tvRefundStatus.setText("状态：待处理");
                break;
            case "2":
                holder.tvRefundStatus.setText("状态：处理中");
                break;
            case "3":
                holder.tvRefundStatus.setText("状态：已退款");
                break;
        }

        // The listener captures the position of this bind and reports it with a null last
        // argument; nothing happens when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterViewClickListener != null)
                    onAdapterViewClickListener.onAdapterViewClick(MyRefundsAdapter.this, v, position, null);
            }
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_real_money)
        TextView tvMoney;
        @BindView(R.id.store_name)
        TextView tvStoreName;
        @BindView(R.id.goods_name)
        TextView tvGoodsName;
        @BindView(R.id.refund_status)
        TextView tvRefundStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
