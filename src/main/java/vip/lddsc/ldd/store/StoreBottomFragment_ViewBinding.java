/*
 * Binds StoreBottomFragment's view fields to views in its layout and routes clicks on the all,
 * sales and price labels and the price container to onViewClicked. The constructor fills the
 * fields and installs the listeners. unbind may run once; it clears the fields and listeners so
 * the fragment no longer references these views.
 */
package vip.lddsc.ldd.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import vip.lddsc.ldd.R;

public class StoreBottomFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind nulls it, which marks the binding as cleared.
   */
  private StoreBottomFragment target;

  /**
   * These fields keep each clickable view so unbind can remove its listener.
   */
  private View view7f080787;

  private View view7f080789;

  private View view7f080788;

  private View view7f0805d4;

  public StoreBottomFragment_ViewBinding(final StoreBottomFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the layout lacks the
    // id, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_filter_all, "field 'tvFilterAll' and method 'onViewClicked'");
    target.tvFilterAll = Utils.castView(view, R.id.tv_filter_all, "field 'tvFilterAll'", TextView.class);
    view7f080787 = view;
    // The debouncing listener ignores a click arriving right after another and passes the clicked
    // view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_sales, "field 'tvFilterSales' and method 'onViewClicked'");
    target.tvFilterSales = Utils.castView(view, R.id.tv_filter_sales, "field 'tvFilterSales'", TextView.class);
    view7f080789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_price, "field 'tvFilterPrice' and method 'onViewClicked'");
    target.tvFilterPrice = Utils.castView(view, R.id.tv_filter_price, "field 'tvFilterPrice'", TextView.class);
    view7f080788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast to their field type.
    target.ivPriceOrder = Utils.findRequiredViewAsType(source, R.id.iv_price_order, "field 'ivPriceOrder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.l_filter_price, "field 'lFilterPrice' and method 'onViewClicked'");
    target.lFilterPrice = Utils.castView(view, R.id.l_filter_price, "field 'lFilterPrice'", LinearLayout.class);
    view7f0805d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lFilter = Utils.findRequiredViewAsType(source, R.id.l_filter, "field 'lFilter'", LinearLayout.class);
    target.rcvLeft = Utils.findRequiredViewAsType(source, R.id.rcv_left, "field 'rcvLeft'", RecyclerView.class);
    target.rcvSub = Utils.findRequiredViewAsType(source, R.id.rcv_sub, "field 'rcvSub'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoreBottomFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterAll = null;
    target.tvFilterSales = null;
    target.tvFilterPrice = null;
    target.ivPriceOrder = null;
    target.lFilterPrice = null;
    target.lFilter = null;
    target.rcvLeft = null;
    target.rcvSub = null;
    target.srf = null;

    // Listeners are removed from the kept views so clicks no longer reach the fragment.
    view7f080787.setOnClickListener(null);
    view7f080787 = null;
    view7f080789.setOnClickListener(null);
    view7f080789 = null;
    view7f080788.setOnClickListener(null);
    view7f080788 = null;
    view7f0805d4.setOnClickListener(null);
    view7f0805d4 = null;
  }
}
