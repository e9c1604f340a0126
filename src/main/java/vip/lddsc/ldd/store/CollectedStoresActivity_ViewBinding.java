/*
 * Fills CollectedStoresActivity's rcv and srl fields from a view tree when constructed, and nulls
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 */
package vip.lddsc.ldd.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import vip.lddsc.ldd.R;

/**
 * ButterKnife binding for CollectedStoresActivity's rcv and srl.
 */
public class CollectedStoresActivity_ViewBinding implements Unbinder {
  private CollectedStoresActivity target;

  public CollectedStoresActivity_ViewBinding(CollectedStoresActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectedStoresActivity_ViewBinding(CollectedStoresActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type, naming the field in the message.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectedStoresActivity target = this.target;
    // Because target is nulled on the next line, a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.srl = null;
  }
}
