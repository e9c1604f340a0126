/*
 * Binds the single text view of a SubAttrAdapter row by id into the holder and clears it in
 * unbind, which throws if called a second time.
 */
package vip.lddsc.ldd.goods.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class SubAttrAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubAttrAdapter.MyViewHolder target;

  public SubAttrAdapter$MyViewHolder_ViewBinding(SubAttrAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
  }

  @Override
  public void unbind() {
    SubAttrAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttr = null;
  }
}
