/*
 * Attaches the rcv_cats RecyclerView from a root view to PopupCategory.rcvCats, and clears it
 * again on unbind; a second unbind throws.
 */
package vip.lddsc.ldd.catagory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class PopupCategory_ViewBinding implements Unbinder {
  private PopupCategory target;

  public PopupCategory_ViewBinding(PopupCategory target, View source) {
    this.target = target;

    target.rcvCats = Utils.findRequiredViewAsType(source, R.id.rcv_cats, "field 'rcvCats'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PopupCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCats = null;
  }
}
