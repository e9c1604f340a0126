/*
 * Connects RefundActivity to its layout. Seven views become plain fields, and the reason text and
 * picture become fields that also take clicks. The submit button takes clicks only, and all three
 * clicks go through debounced listeners to onViewClick. The three clicked views are held here for
 * unbind, which nulls the activity's fields, detaches the listeners and may run only once.
 */
package vip.lddsc.ldd.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

/**
 * Binds RefundActivity's views and sends the clicks of its clickable ones to onViewClick.
 */
public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  /**
   * These three fields exist only so unbind can remove the listeners; bt_submit has no activity
   * field, so this is the only reference to it kept here.
   */
  private View viewTvReason;

  private View viewBtSubmit;

  private View viewIvPic;

  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view whose type differs from the field's, throws
   * IllegalStateException while binding.
   */
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvMoneyInfo = Utils.findRequiredViewAsType(source, R.id.tv_money_info, "field 'tvMoneyInfo'", TextView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvDigitsCount = Utils.findRequiredViewAsType(source, R.id.tv_digitscount, "field 'tvDigitsCount'", TextView.class);
    // The handler here is onViewClick, not the onViewClicked used by the other bindings.
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onViewClick'");
    target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
    viewTvReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClick'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    viewIvPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClick'");
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAttr = null;
    target.etMoney = null;
    target.tvMoneyInfo = null;
    target.etMark = null;
    target.ivProduct = null;
    target.tvDigitsCount = null;
    target.tvReason = null;
    target.ivPic = null;

    // Listener removal follows the field clearing; the listeners capture target, so leaving them
    // set would keep the activity reachable from its views.
    viewTvReason.setOnClickListener(null);
    viewTvReason = null;
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewIvPic.setOnClickListener(null);
    viewIvPic = null;
  }
}
