/*
 * Looks up the activity's RecyclerView and status TextView in a root view and assigns them to its
 * fields; unbind clears them again.
 */
package vip.lddsc.ldd.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class LddStoreApplyActivity_ViewBinding implements Unbinder {
  private LddStoreApplyActivity target;

  public LddStoreApplyActivity_ViewBinding(LddStoreApplyActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LddStoreApplyActivity_ViewBinding(LddStoreApplyActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", TextView.class);
  }

  @Override
  public void unbind() {
    LddStoreApplyActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.stateView = null;
  }
}
