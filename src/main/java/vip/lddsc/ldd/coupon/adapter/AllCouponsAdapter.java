/*
 * Binds each CouponBean to an allcoupon_item row showing title, price, validity range and a button
 * labelled 领取. A tap on the button passes the adapter, the view, the position and the bean to the
 * listener held by the base adapter, which AllCouponFragment uses to claim that coupon.
 */
package vip.lddsc.ldd.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.coupon.bean.CouponBean;

public class AllCouponsAdapter extends BaseAdapter<AllCouponsAdapter.MyViewHolder, CouponBean> {


    public AllCouponsAdapter(Context context) {
        super(context, null, null);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.allcoupon_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AllCouponsAdapter.MyViewHolder myViewHolder, final int position) {
        final CouponBean bean = getItemAt(position);
        myViewHolder.tvName.setText(bean.getTitle());
        // coupon_price must be non-null here; a trailing ".00" is cut, so "12.00" shows as "12"
        // while "12.50" stays as is.
        String numStr = bean.getCoupon_price();
        if (numStr.endsWith(".00")) {

            numStr = numStr.substring(0, numStr.length() - 3);
        }
        myViewHolder.tvMoney.setText(numStr);
        // formatTime gives an empty string for a missing time, so the range then shows with an
        // empty side.
        myViewHolder.tvTime.setText("有效期:"+ bean.formatTime(bean.getStart_time()) + "至" + bean.formatTime(bean.getEnd_time()));
        myViewHolder.tvLing.setText("领取");
        myViewHolder.tvLing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (onAdapterViewClickListener != null) {
                    onAdapterViewClickListener.onAdapterViewClick(AllCouponsAdapter.this, v, position, bean);
                }
            }
        });
    }


    /**
     * Looks up the four row views once per inflated row so rebinding reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMoney;
        TextView tvTime;
        TextView tvLing;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvLing = itemView.findViewById(R.id.tv_ling);
        }
    }
}
