/*
 * Attaches the activity's views from a root view to its fields, and sends clicks on seven views to
 * the activity's single onViewClicked method. The constructor looks up each required view by id
 * and assigns the typed fields. It keeps every view that got a click listener in a private field
 * so that unbind can detach it later. unbind clears the activity's view fields and removes those
 * listeners; a second call throws.
 */
package vip.lddsc.ldd.catagory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class CatagoryProductsActivity_ViewBinding implements Unbinder {
  private CatagoryProductsActivity target;

  /**
   * Each of these seven fields holds one view that was given a click listener, kept only so unbind
   * can remove that listener.
   */
  private View view7f080131;

  private View view7f0805e9;

  private View view7f0805d4;

  private View view7f080125;

  private View view7f080787;

  private View view7f080789;

  private View view7f08078a;

  public CatagoryProductsActivity_ViewBinding(CatagoryProductsActivity target) {
    // The root is the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups throw because the ids are absent.
    this(target, target.getWindow().getDecorView());
  }

  public CatagoryProductsActivity_ViewBinding(final CatagoryProductsActivity target, View source) {
    this.target = target;

    View view;
    target.lFilter = Utils.findRequiredViewAsType(source, R.id.l_filter, "field 'lFilter'", LinearLayout.class);
    // iv_gridlist is both stored in a field and given a click handler, which is why the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_gridlist, "field 'ivGridlist' and method 'onViewClicked'");
    target.ivGridlist = Utils.castView(view, R.id.iv_gridlist, "field 'ivGridlist'", ImageView.class);
    view7f080131 = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap reaches
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onViewClicked with the tapped view, so that method
        // must tell the cases apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_search, "field 'lSearch' and method 'onViewClicked'");
    target.lSearch = view;
    view7f0805e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", EditText.class);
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
    // The back icon and the three filter tabs below only get click handlers; no activity field is
    // set for them here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f080125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_filter_all, tv_filter_sales and tv_filter_store are looked up here for their clicks and
    // again below to build tvFilters.
    view = Utils.findRequiredView(source, R.id.tv_filter_all, "method 'onViewClicked'");
    view7f080787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_sales, "method 'onViewClicked'");
    view7f080789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_store, "method 'onViewClicked'");
    view7f08078a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The array order is fixed as all, sales, price, store, so indexes 0 to 3 map to those tabs.
    // Required lookups throw rather than return null, so the array always has four entries.
    // tv_filter_price is in the array but gets no click listener in this class.
    target.tvFilters = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_filter_all, "field 'tvFilters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_sales, "field 'tvFilters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_price, "field 'tvFilters'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_store, "field 'tvFilters'", TextView.class));
  }

  @Override
  public void unbind() {
    CatagoryProductsActivity target = this.target;
    // The target is nulled first, so a repeated unbind hits this check and fails instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lFilter = null;
    target.ivGridlist = null;
    target.lSearch = null;
    target.tv_search = null;
    target.ivPriceOrder = null;
    target.lFilterPrice = null;
    target.tvFilters = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    view7f080131.setOnClickListener(null);
    view7f080131 = null;
    view7f0805e9.setOnClickListener(null);
    view7f0805e9 = null;
    view7f0805d4.setOnClickListener(null);
    view7f0805d4 = null;
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
    view7f080787.setOnClickListener(null);
    view7f080787 = null;
    view7f080789.setOnClickListener(null);
    view7f080789 = null;
    view7f08078a.setOnClickListener(null);
    view7f08078a = null;
  }
}
