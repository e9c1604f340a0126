/*
 * Fills StoresFragment's rcv and srf from a layout by id, and sets them to null again on unbind.
 */
package vip.lddsc.ldd.catagory.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import vip.lddsc.ldd.R;

public class StoresFragment_ViewBinding implements Unbinder {
  private StoresFragment target;

  public StoresFragment_ViewBinding(StoresFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoresFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.srf = null;
  }
}
