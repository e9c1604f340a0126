/*
 * Connects HomeCouponDialog's fields and click handlers to the views found under a source view,
 * and undoes that in unbind. bt_ok calls onLingClick and iv_close calls onClose through debouncing
 * listeners, so quick repeated taps are dropped.
 */
package vip.lddsc.ldd.main;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class HomeCouponDialog_ViewBinding implements Unbinder {
  private HomeCouponDialog target;

  private View btGetView;

  private View ivCloseView;

  public HomeCouponDialog_ViewBinding(HomeCouponDialog target) {
    // Uses the dialog window's decor view as the source, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeCouponDialog_ViewBinding(final HomeCouponDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btGet' and method 'onLingClick'");
    target.btGet = Utils.castView(view, R.id.bt_ok, "field 'btGet'", Button.class);
    btGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    HomeCouponDialog target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btGet = null;

    // The listeners are removed so the views no longer reach the dialog after unbinding.
    btGetView.setOnClickListener(null);
    btGetView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
