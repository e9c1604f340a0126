/*
 * Binds the withdrawal-account screen. It finds the account, name and code inputs and the code and
 * OK buttons in a view tree, stores them in the activity, and routes both buttons to its
 * onViewClick until unbind reverses it.
 */
package vip.lddsc.ldd.fenxiao;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class WithDrawBindActivity_ViewBinding implements Unbinder {
  private WithDrawBindActivity target;

  private View viewBtCode;

  private View viewBtOk;

  public WithDrawBindActivity_ViewBinding(WithDrawBindActivity target) {
    // Takes the window's decor view as the root, so the activity's layout must be set first, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawBindActivity_ViewBinding(final WithDrawBindActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClick'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    viewBtCode = view;
    // Both buttons share onViewClick, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawBindActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etName = null;
    target.etCode = null;
    target.btCode = null;
    target.btOk = null;

    // The clicked views are kept only so these listeners, which hold the activity, can be removed.
    viewBtCode.setOnClickListener(null);
    viewBtCode = null;
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
  }
}
