/*
 * Connects the store page's layout to StoreDetailActivity's fields and click handler. The
 * constructor finds each required view in the source view, casts it and assigns it to the matching
 * field. For each view that the handler handles, it also attaches a debouncing click listener that
 * forwards the view to onViewClicked, and keeps that view in a field of its own. unbind reverses
 * this: it drops the target, nulls every field it set and removes each stored listener. A second
 * unbind throws.
 */
package vip.lddsc.ldd.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.view.kudslide.KSlideLayout;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeat call.
   */
  private StoreDetailActivity target;

  /**
   * Each of these fields keeps a view that got a click listener, so unbind can remove the listener
   * even after the activity's fields are nulled.
   */
  private View view7f080125;

  private View view7f080128;

  private View view7f080763;

  private View view7f080143;

  private View view7f080145;

  private View view7f0805d5;

  private View view7f0805c1;

  private View view7f0805cc;

  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone, "field 'tvDetailPhone'", TextView.class);
    target.ivDetailZizhi = Utils.findRequiredViewAsType(source, R.id.iv_detail_zizhi, "field 'ivDetailZizhi'", ImageView.class);
    target.tvGg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tvGg'", TextView.class);
    target.lGg = Utils.findRequiredViewAsType(source, R.id.l_gg, "field 'lGg'", LinearLayout.class);
    target.ivRz1 = Utils.findRequiredViewAsType(source, R.id.iv_rz1, "field 'ivRz1'", ImageView.class);
    target.tvRz = Utils.findRequiredViewAsType(source, R.id.tv_rz, "field 'tvRz'", TextView.class);
    target.lRz = Utils.findRequiredViewAsType(source, R.id.l_rz, "field 'lRz'", LinearLayout.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.ivRz11 = Utils.findRequiredViewAsType(source, R.id.iv_rz11, "field 'ivRz11'", ImageView.class);
    target.tvRz1 = Utils.findRequiredViewAsType(source, R.id.tv_rz1, "field 'tvRz1'", TextView.class);
    target.lRz1 = Utils.findRequiredViewAsType(source, R.id.l_rz1, "field 'lRz1'", LinearLayout.class);
    target.lName1 = Utils.findRequiredViewAsType(source, R.id.l_name1, "field 'lName1'", LinearLayout.class);
    target.lGg1 = Utils.findRequiredViewAsType(source, R.id.l_detail_gg, "field 'lGg1'", LinearLayout.class);
    target.tvGg1 = Utils.findRequiredViewAsType(source, R.id.tv_detail_gg, "field 'tvGg1'", TextView.class);
    target.slStore = Utils.findRequiredViewAsType(source, R.id.sl_store, "field 'slStore'", KSlideLayout.class);
    // Found and cast in two steps because the same view also gets a click listener and is stored
    // for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f080125 = view;
    // The debouncing listener filters rapid repeat clicks before it calls the handler, which tells
    // the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llWebTitle = Utils.findRequiredViewAsType(source, R.id.ll_web_title, "field 'llWebTitle'", ConstraintLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.tvFoucs = Utils.findRequiredViewAsType(source, R.id.tv_foucs, "field 'tvFoucs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    view7f080128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    view7f080763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clName = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'clName'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view7f080143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f080145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a listener; the activity has no field for it, so only the stored
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.l_focus, "method 'onViewClicked'");
    view7f0805d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_chat, "method 'onViewClicked'");
    view7f0805c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Forwards to the same handler as the other click views.
    view = Utils.findRequiredView(source, R.id.l_detail_zizhi, "method 'onViewClicked'");
    view7f0805cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the stored views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any later call.
    this.target = null;

    target.ivBanner = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvDetailName = null;
    target.tvDetailPhone = null;
    target.ivDetailZizhi = null;
    target.tvGg = null;
    target.lGg = null;
    target.ivRz1 = null;
    target.tvRz = null;
    target.lRz = null;
    target.tvName1 = null;
    target.ivRz11 = null;
    target.tvRz1 = null;
    target.lRz1 = null;
    target.lName1 = null;
    target.lGg1 = null;
    target.tvGg1 = null;
    target.slStore = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llWebTitle = null;
    target.rootView = null;
    target.ivFocus = null;
    target.tvFoucs = null;
    target.ivChat = null;
    target.tvChat = null;
    target.clName = null;
    target.ivSearch = null;
    target.ivShare = null;

    // Removing each listener drops the reference from the view back to the activity through the
    // anonymous listener.
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
    view7f080128.setOnClickListener(null);
    view7f080128 = null;
    view7f080763.setOnClickListener(null);
    view7f080763 = null;
    view7f080143.setOnClickListener(null);
    view7f080143 = null;
    view7f080145.setOnClickListener(null);
    view7f080145 = null;
    view7f0805d5.setOnClickListener(null);
    view7f0805d5 = null;
    view7f0805c1.setOnClickListener(null);
    view7f0805c1 = null;
    view7f0805cc.setOnClickListener(null);
    view7f0805cc = null;
  }
}
