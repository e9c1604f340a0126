/*
 * Binds the two views of an AttrsAdapter row holder by id and releases them again: the constructor
 * fills the holder's fields and unbind clears them, so each binding is cleared at most once.
 */
package vip.lddsc.ldd.goods.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class AttrsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttrsAdapter.MyViewHolder target;

  public AttrsAdapter$MyViewHolder_ViewBinding(AttrsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttrsAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttr = null;
    target.rcv = null;
  }
}
