/*
 * Binds the twelve view fields of an OrdersAdapter row holder to views found by id in the inflated
 * row, and later clears them. The constructor does every lookup at once when ButterKnife.bind is
 * called from the holder's constructor. unbind reverses that work and may run only once per
 * binding.
 */
package vip.lddsc.ldd.order.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class OrdersAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private OrdersAdapter.MyViewHolder target;

  public OrdersAdapter$MyViewHolder_ViewBinding(OrdersAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails fast if the id is absent from source or the view is not of the given
    // class; the quoted field name appears only in that error message.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'rcv'", RecyclerView.class);
    target.tvPriceSign = Utils.findRequiredViewAsType(source, R.id.price_sign, "field 'tvPriceSign'", TextView.class);
    target.tvPriceSign2 = Utils.findRequiredViewAsType(source, R.id.price_sign2, "field 'tvPriceSign2'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.btDel = Utils.findRequiredViewAsType(source, R.id.bt_del, "field 'btDel'", Button.class);
    target.btShip = Utils.findRequiredViewAsType(source, R.id.bt_ship, "field 'btShip'", Button.class);
    target.btComment = Utils.findRequiredViewAsType(source, R.id.bt_comment, "field 'btComment'", Button.class);
    target.btShuohuo = Utils.findRequiredViewAsType(source, R.id.bt_shuohuo, "field 'btShuohuo'", Button.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.btTuihuo = Utils.findRequiredViewAsType(source, R.id.bt_tuihuo, "field 'btTuihuo'", Button.class);
  }

  @Override
  public void unbind() {
    OrdersAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvPriceSign = null;
    target.tvPriceSign2 = null;
    target.tvTotalMoney = null;
    target.tvRealMoney = null;
    target.btDel = null;
    target.btShip = null;
    target.btComment = null;
    target.btShuohuo = null;
    target.btPay = null;
    target.btCancel = null;
    target.btTuihuo = null;
  }
}
