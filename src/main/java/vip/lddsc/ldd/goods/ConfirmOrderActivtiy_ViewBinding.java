/*
 * Binds the order confirmation screen to ConfirmOrderActivtiy. Twenty-one views are found under a
 * root view and written into the activity's fields, among them the payment choice marks, money
 * labels, goods list, address labels, diamond checkbox and remark input. Six areas are routed to
 * the activity's single onViewClicked: the pay button, the diamond, address and coupon rows, and
 * the two payment options. The binding keeps the activity and those six views until unbind, which
 * empties every field and removes every listener, and may run only once.
 */
package vip.lddsc.ldd.goods;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class ConfirmOrderActivtiy_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it both as the object to clear and as its
   * already-unbound flag.
   */
  private ConfirmOrderActivtiy target;

  /**
   * The six clickable views are held only so unbind can detach their listeners; the activity has
   * fields for just two of them (btPay, viewDiamond).
   */
  private View view7f08083b;

  private View view7f08082d;

  private View view7f080823;

  private View view7f08082b;

  private View view7f080836;

  private View view7f080838;

  public ConfirmOrderActivtiy_ViewBinding(ConfirmOrderActivtiy target) {
    // Looks views up from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivtiy_ViewBinding(final ConfirmOrderActivtiy target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error. Some field names differ from their ids:
    // ivWXPaySelected is iv_wxpay_checked, and tvYHMoney is tv_youhui_money.
    target.ivWXPaySelected = Utils.findRequiredViewAsType(source, R.id.iv_wxpay_checked, "field 'ivWXPaySelected'", ImageView.class);
    target.ivAliPaySelected = Utils.findRequiredViewAsType(source, R.id.iv_alipay_checked, "field 'ivAliPaySelected'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'rcvGoods'", RecyclerView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tvAddressAddress'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.cbDiamond = Utils.findRequiredViewAsType(source, R.id.cb_diamond, "field 'cbDiamond'", CheckBox.class);
    target.tvQuan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'tvQuan'", TextView.class);
    target.tvYHMoney = Utils.findRequiredViewAsType(source, R.id.tv_youhui_money, "field 'tvYHMoney'", TextView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    // gAddress is a ConstraintLayout Group, so one visibility change on it shows or hides every
    // view it references.
    target.gAddress = Utils.findRequiredViewAsType(source, R.id.g_address, "field 'gAddress'", Group.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.lCouponAndDiamond = Utils.findRequiredViewAsType(source, R.id.l_couponanddiamon, "field 'lCouponAndDiamond'", View.class);
    target.layoutYouhui = Utils.findRequiredViewAsType(source, R.id.layout_youhui, "field 'layoutYouhui'", View.class);
    target.layoutTotalMoney = Utils.findRequiredViewAsType(source, R.id.layout_total_money, "field 'layoutTotalMoney'", View.class);
    // A view that is both a field and a click target is found once, cast for the field, then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
    target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
    view7f08083b = view;
    // All six listeners call the same onViewClicked with the clicked view, so the activity must
    // branch on its id; the debouncing listener ignores taps that come too soon after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_diamond, "field 'viewDiamond' and method 'onViewClicked'");
    target.viewDiamond = Utils.castView(view, R.id.l_diamond, "field 'viewDiamond'", View.class);
    view7f08082d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views have no field in the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.cl_address, "method 'onViewClicked'");
    view7f080823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_coupon, "method 'onViewClicked'");
    view7f08082b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_wxpay, "method 'onViewClicked'");
    view7f080836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_alipay, "method 'onViewClicked'");
    view7f080838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOrderActivtiy target = this.target;
    // Throws on a second call, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views, so any use after unbind fails with a
    // NullPointerException.
    target.ivWXPaySelected = null;
    target.ivAliPaySelected = null;
    target.tvMoney = null;
    target.rcvGoods = null;
    target.tvTotalMoney = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressAddress = null;
    target.tvDiamond = null;
    target.cbDiamond = null;
    target.tvQuan = null;
    target.tvYHMoney = null;
    target.etMark = null;
    target.gAddress = null;
    target.tvSelect = null;
    target.tvRealMoney = null;
    target.lCouponAndDiamond = null;
    target.layoutYouhui = null;
    target.layoutTotalMoney = null;
    target.btPay = null;
    target.viewDiamond = null;

    // Removing the listeners ends their hold on the activity through the captured target.
    view7f08083b.setOnClickListener(null);
    view7f08083b = null;
    view7f08082d.setOnClickListener(null);
    view7f08082d = null;
    view7f080823.setOnClickListener(null);
    view7f080823 = null;
    view7f08082b.setOnClickListener(null);
    view7f08082b = null;
    view7f080836.setOnClickListener(null);
    view7f080836 = null;
    view7f080838.setOnClickListener(null);
    view7f080838 = null;
  }
}
