/*
 * Connects HomeMainFragment's four view fields to its inflated layout and clears them again. The
 * constructor looks up each view by id under source and casts it, failing at once if a view is
 * missing or of another type. unbind sets the fields back to null and may run only once.
 */
package vip.lddsc.ldd.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import vip.lddsc.ldd.R;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.rcvEnter = Utils.findRequiredViewAsType(source, R.id.rcv_enter, "field 'rcvEnter'", RecyclerView.class);
    target.rcvHot = Utils.findRequiredViewAsType(source, R.id.rcv_hot, "field 'rcvHot'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeMainFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.rcvEnter = null;
    target.rcvHot = null;
    target.srf = null;
  }
}
