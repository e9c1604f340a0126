/*
 * Binds CouponSelectFragment's title and list views from a supplied root and sends clicks on
 * bt_no_coupon to the no-argument onViewClicked(). unbind reverses both, and it may run only once.
 */
package vip.lddsc.ldd.goods.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class CouponSelectFragment_ViewBinding implements Unbinder {
  private CouponSelectFragment target;

  private View view7f08006d;

  public CouponSelectFragment_ViewBinding(final CouponSelectFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // bt_no_coupon is looked up only for its click. The fragment keeps no field for it, so this
    // binding holds the view in order to clear its listener later.
    view = Utils.findRequiredView(source, R.id.bt_no_coupon, "method 'onViewClicked'");
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CouponSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcv = null;

    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
  }
}
