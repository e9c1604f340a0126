/*
 * Assigns HomeCatFragment's four view fields from the inflated layout and nulls them again on
 * unbind. Construction fails at once if an id is missing or its view has another type.
 */
package vip.lddsc.ldd.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import vip.lddsc.ldd.R;

public class HomeCatFragment_ViewBinding implements Unbinder {
  private HomeCatFragment target;

  public HomeCatFragment_ViewBinding(HomeCatFragment target, View source) {
    this.target = target;

    target.rcvCat = Utils.findRequiredViewAsType(source, R.id.rcv_cat, "field 'rcvCat'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.rcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'rcvGoods'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeCatFragment target = this.target;
    // Rejects a second unbind because target is already cleared. After unbind the fragment sees
    // null in all four fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCat = null;
    target.banner = null;
    target.rcvGoods = null;
    target.srf = null;
  }
}
