/*
 * Butter Knife binding for MyAddressActivity. The constructor finds R.id.rcv in the source view,
 * which is the window's decor view by default, and assigns it to the activity's rcv field,
 * throwing if it is absent. unbind clears the field.
 */
package vip.lddsc.ldd.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAddressActivity_ViewBinding(MyAddressActivity target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAddressActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
