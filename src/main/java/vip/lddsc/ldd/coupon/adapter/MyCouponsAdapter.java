/*
 * Binds the user's own coupons to the same allcoupon_item rows as AllCouponsAdapter, with the same
 * price trimming and validity text, but labels the button 使用. A tap on it is passed to the base
 * adapter's listener when one is set.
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

public class MyCouponsAdapter extends BaseAdapter<MyCouponsAdapter.MyViewHolder, CouponBean> {


    public MyCouponsAdapter(Context context) {
        super(context, null, null);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.allcoupon_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyCouponsAdapter.MyViewHolder myViewHolder, final int position) {
        final CouponBean bean = getItemAt(position);
        myViewHolder.tvName.setText(bean.getTitle());
        String numStr = bean.getCoupon_price();
        // Cuts a trailing ".00", so "8.00" becomes "8"; any other decimals are kept.
        if (numStr.endsWith(".00")) {

            numStr = numStr.substring(0, numStr.length() - 3);
        }
        myViewHolder.tvMoney.setText(numStr);
        myViewHolder.tvTime.setText("有效期:" + bean.formatTime(bean.getStart_time()) + "至" + bean.formatTime(bean.getEnd_time()));
        myViewHolder.tvLing.setText("使用");
        myViewHolder.tvLing.setOnClickListener((v) -> {
            if (onAdapterViewClickListener != null) {
                // Inside the lambda, this is the adapter itself, which the anonymous class in
                // AllCouponsAdapter needs AllCouponsAdapter.this for.
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
    }

    /**
     * Holds the four row views found once when the row is inflated.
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
