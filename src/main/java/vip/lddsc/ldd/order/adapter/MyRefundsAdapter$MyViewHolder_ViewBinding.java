/*
 * Binds the four TextViews of a refund row into a MyRefundsAdapter.MyViewHolder by view id, and
 * unbind clears them again. Each lookup uses ButterKnife's findRequiredViewAsType, which fails
 * with an error naming the field when the view is missing or has another type.
 */
package vip.lddsc.ldd.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class MyRefundsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyRefundsAdapter.MyViewHolder target;

  public MyRefundsAdapter$MyViewHolder_ViewBinding(MyRefundsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvMoney'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'tvStoreName'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.refund_status, "field 'tvRefundStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MyRefundsAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvStoreName = null;
    target.tvGoodsName = null;
    target.tvRefundStatus = null;
  }
}
