/*
 * Binds the two category lists of CatagoryActivity by id and clears them on unbind; a view that is
 * missing or is not a RecyclerView makes the lookup throw.
 */
package vip.lddsc.ldd.catagory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class CatagoryActivity_ViewBinding implements Unbinder {
  private CatagoryActivity target;

  public CatagoryActivity_ViewBinding(CatagoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CatagoryActivity_ViewBinding(CatagoryActivity target, View source) {
    this.target = target;

    target.rcvLeft = Utils.findRequiredViewAsType(source, R.id.rcv_left, "field 'rcvLeft'", RecyclerView.class);
    target.rcvSub = Utils.findRequiredViewAsType(source, R.id.rcv_sub, "field 'rcvSub'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CatagoryActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLeft = null;
    target.rcvSub = null;
  }
}
