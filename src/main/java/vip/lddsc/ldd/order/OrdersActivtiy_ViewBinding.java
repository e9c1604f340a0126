/*
 * Connects OrdersActivtiy to its layout. Four views go into the activity's fields, and the title
 * text and back arrow get debounced listeners that forward to onViewClicked. The two clicked views
 * are kept here so unbind can detach them; unbind works once and throws on a second call.
 */
package vip.lddsc.ldd.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

/**
 * Binds OrdersActivtiy's views and sends the clicks of its clickable ones to onViewClicked.
 */
public class OrdersActivtiy_ViewBinding implements Unbinder {
  private OrdersActivtiy target;

  private View viewIvBack;

  private View viewTvTitle;

  public OrdersActivtiy_ViewBinding(OrdersActivtiy target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrdersActivtiy_ViewBinding(final OrdersActivtiy target, View source) {
    this.target = target;

    View view;
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    // The title bar is taken as a plain View, so any container class in the layout satisfies the
    // lookup.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.ll_web_title, "field 'vTitle'", View.class);
    // tvTitle is both a field and a click target, so a single lookup is cast for the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrdersActivtiy target = this.target;
    // target is cleared before the fields, so calling unbind again fails here rather than touching
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
    target.vTitle = null;
    target.tvTitle = null;
    target.tab = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
  }
}
