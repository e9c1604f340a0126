/*
 * Connects ProductsFragment's three view fields to views found by id in a layout, and clears them
 * again on unbind.
 */
package vip.lddsc.ldd.catagory.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class ProductsFragment_ViewBinding implements Unbinder {
  private ProductsFragment target;

  public ProductsFragment_ViewBinding(ProductsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.rcvContainer = Utils.findRequiredViewAsType(source, R.id.rcv_container, "field 'rcvContainer'", RecyclerView.class);
    target.tvNothingFound = Utils.findRequiredViewAsType(source, R.id.nothing_found, "field 'tvNothingFound'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.rcvContainer = null;
    target.tvNothingFound = null;
  }
}
