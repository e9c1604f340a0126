/*
 * Binds coupon beans to home_coupon_item rows, showing the title, the price after the currency
 * string resource, and a validity range built from the bean's own formatTime of the start and end
 * times. Rows come from the BaseAdapter list through getItemAt, and none of them get a click
 * handler.
 */
package vip.lddsc.ldd.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.coupon.bean.CouponBean;

public class HomeCouponsAdapter extends BaseAdapter<HomeCouponsAdapter.MyViewHolder, CouponBean> {


    public HomeCouponsAdapter(Context context) {
        // The base receives no list and no click listener, so rows here react to no taps.
        super(context, null, null);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_coupon_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CouponBean data = getItemAt(position);
        holder.tvName.setText(data.getTitle());
        // 整数金额去掉末尾的".00"
        String s = data.getCoupon_price();
        // Only an exact ".00" suffix is cut: "20.00" shows as 20, while "20.50" and "20.0" stay as
        // they are. The price string must be non-null at this point.
        if (s.endsWith(".00")) {
            s = s.substring(0, s.length() - 3);
        }
        holder.tvMoney.setText(context.getString(R.string.rmb) + s);
        // The text reads "有效期:" start "至" end, and both ends are formatted by the bean.
        holder.tvTime.setText("有效期:" + data.formatTime(data.getStart_time()) + "至" + data.formatTime(data.getEnd_time()));

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMoney;
        TextView tvTime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
