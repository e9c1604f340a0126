/*
 * Binds CouponsActivity's tab bar and fragment container into its fields. unbind clears both and
 * throws if called twice.
 */
package vip.lddsc.ldd.coupon;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vip.lddsc.ldd.R;

public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  public CouponsActivity_ViewBinding(CouponsActivity target) {
    // The decor view as root, so any id in the window is found.
    this(target, target.getWindow().getDecorView());
  }

  public CouponsActivity_ViewBinding(final CouponsActivity target, View source) {
    this.target = target;

    // Throws at once if the id is missing or the view is not a TabLayout.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CouponsActivity target = this.target;
    // The second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.flContainer = null;
  }
}
