/*
 * Wires PaySelectFragment's views from a root view. It sets the fragment's tvTitle field and
 * routes clicks on the cancel button and both payment rows to the one onViewClicked method, each
 * through a DebouncingOnClickListener. The three clicked views are kept in fields so that unbind
 * can detach their listeners. Unbind clears everything and works once; a second call throws
 * IllegalStateException.
 */
package vip.lddsc.ldd.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class PaySelectFragment_ViewBinding implements Unbinder {
  private PaySelectFragment target;

  private View view7f0808b0;

  private View view7f080838;

  private View view7f080836;

  public PaySelectFragment_ViewBinding(final PaySelectFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if source has no view with that id; the quoted string names the field in
    // that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    view7f0808b0 = view;
    // Debouncing ignores further clicks until the first one has been handled, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all three views; p0 is the view that was tapped.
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
    view = Utils.findRequiredView(source, R.id.l_wxpay, "method 'onViewClicked'");
    view7f080836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaySelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // The anonymous listeners capture target, so they are removed here along with the field
    // references.
    view7f0808b0.setOnClickListener(null);
    view7f0808b0 = null;
    view7f080838.setOnClickListener(null);
    view7f080838 = null;
    view7f080836.setOnClickListener(null);
    view7f080836 = null;
  }
}
