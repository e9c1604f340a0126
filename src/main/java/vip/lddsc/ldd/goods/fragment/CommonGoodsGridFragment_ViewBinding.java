/*
 * Binds the three views of CommonGoodsGridFragment to its fields by id, and clears them again on
 * unbind.
 */
package vip.lddsc.ldd.goods.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import vip.lddsc.ldd.R;

public class CommonGoodsGridFragment_ViewBinding implements Unbinder {
  private CommonGoodsGridFragment target;

  @UiThread
  public CommonGoodsGridFragment_ViewBinding(CommonGoodsGridFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or has
    // a different view type.
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    target.rcvHot = Utils.findRequiredViewAsType(source, R.id.rcv_hot, "field 'rcvHot'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonGoodsGridFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTitle = null;
    target.rcvHot = null;
    target.srf = null;
  }
}
