/*
 * Binds HomePlayFragment's clTitle field to the layout's cl_title ConstraintLayout, failing at
 * bind time if the id is missing. unbind clears the field once and throws if called again.
 */
package vip.lddsc.ldd.main.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class HomePlayFragment_ViewBinding implements Unbinder {
  private HomePlayFragment target;

  public HomePlayFragment_ViewBinding(HomePlayFragment target, View source) {
    this.target = target;

    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomePlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTitle = null;
  }
}
