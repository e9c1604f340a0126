/*
 * Looks up AttrSelectFragment's views in a given root view, stores them in the fragment's fields,
 * and sends clicks on tv_minus, tv_add and bt_ok to onViewClicked(View). The three clickable views
 * are also kept in this binding, so unbind can detach their listeners after it nulls the
 * fragment's fields. Once unbind has run, target is null and the binding cannot be used again.
 */
package vip.lddsc.ldd.goods.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class AttrSelectFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A second unbind throws because this is already
   * null.
   */
  private AttrSelectFragment target;

  /**
   * Holds tv_minus so unbind can remove its listener. The two fields below play the same role for
   * tv_add and bt_ok.
   */
  private View view7f080907;

  private View view7f080909;

  private View view7f0808b8;

  /**
   * The root view is passed in explicitly, since a fragment has no window to supply one. source
   * must contain every id used below, or the required lookups throw IllegalStateException naming
   * the quoted field.
   */
  public AttrSelectFragment_ViewBinding(final AttrSelectFragment target, View source) {
    this.target = target;

    View view;
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvAttrInfo = Utils.findRequiredViewAsType(source, R.id.tv_attr_info, "field 'tvAttrInfo'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The field tvPriceSign is filled from id tv_price1, not from tv_price.
    target.tvPriceSign = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPriceSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_minus, "field 'tvMinus' and method 'onViewClicked'");
    target.tvMinus = Utils.castView(view, R.id.tv_minus, "field 'tvMinus'", TextView.class);
    view7f080907 = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts to the
    // main thread has run, so a quick double tap on minus or plus reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can tell minus, plus and OK apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view7f080909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    view7f0808b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are nulled.
    AttrSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvPrice = null;
    target.tvStock = null;
    target.tvAttrInfo = null;
    target.rcv = null;
    target.tvNum = null;
    target.tvPriceSign = null;
    target.tvMinus = null;
    target.tvAdd = null;
    target.btOk = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which they
    // captured as target.
    view7f080907.setOnClickListener(null);
    view7f080907 = null;
    view7f080909.setOnClickListener(null);
    view7f080909 = null;
    view7f0808b8.setOnClickListener(null);
    view7f0808b8 = null;
  }
}
