/*
 * Connects the fragment's two lists and refresh layout to the views found by id, and unbind clears
 * those fields again.
 */
package vip.lddsc.ldd.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import vip.lddsc.ldd.R;

public class StoreGoodsFragment_ViewBinding implements Unbinder {
  private StoreGoodsFragment target;

  public StoreGoodsFragment_ViewBinding(StoreGoodsFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the field if the id is missing from the layout or
    // has another type.
    target.rcvLeft = Utils.findRequiredViewAsType(source, R.id.rcv_left, "field 'rcvLeft'", RecyclerView.class);
    target.rcvSub = Utils.findRequiredViewAsType(source, R.id.rcv_sub, "field 'rcvSub'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smf, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoreGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a second unbind call hits the check above and throws.
    this.target = null;

    target.rcvLeft = null;
    target.rcvSub = null;
    target.smartRefreshLayout = null;
  }
}
