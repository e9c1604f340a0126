/*
 * Binds NewGoodsActivity's RecyclerView rcv and SmartRefreshLayout srl from a root view, with no
 * click handlers; unbind nulls both fields and may be called only once.
 */
package vip.lddsc.ldd.goods;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import vip.lddsc.ldd.R;

public class NewGoodsActivity_ViewBinding implements Unbinder {
  private NewGoodsActivity target;

  public NewGoodsActivity_ViewBinding(NewGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewGoodsActivity_ViewBinding(final NewGoodsActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewGoodsActivity target = this.target;
    // Throws on a repeated unbind, because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.srl = null;
  }
}
