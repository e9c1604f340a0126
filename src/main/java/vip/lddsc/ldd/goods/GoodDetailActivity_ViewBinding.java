/*
 * Binds the goods detail screen to GoodDetailActivity. Thirty-four views are looked up under a
 * root view and written into the activity's fields, among them the banner, price and stock labels,
 * the description web view, the recommendation and review lists, the tab bar, the scroll view and
 * the store info. Thirteen views are routed to the activity's single onViewClicked: the cart and
 * buy buttons, iv_back and iv_title_cart with their copies iv_back1 and iv_title_cart1, and the
 * collection, store-focus, l_kf, store and "more" rows. The binding keeps the activity and those
 * views until unbind, which empties every field, removes every listener and may run only once.
 */
package vip.lddsc.ldd.goods;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.tabs.TabLayout;
import com.kaelli.niceratingbar.NiceRatingBar;

import vip.lddsc.ldd.R;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which also treats null here as a sign of a
   * repeated call.
   */
  private GoodDetailActivity target;

  /**
   * These thirteen views are held only so unbind can detach their listeners; of them, only bt_cart
   * and bt_buy also have activity fields (btCart, btBuy).
   */
  private View view7f08086b;

  private View view7f08086c;

  private View view7f080816;

  private View view7f080861;

  private View view7f080868;

  private View view7f080857;

  private View view7f080866;

  private View view7f080853;

  private View view7f08085a;

  private View view7f080863;

  private View view7f080864;

  private View view7f080867;

  private View view7f0807de;

  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another class, naming the
    // quoted field in the message. A layout change that drops or retypes any of these views
    // therefore fails here, at bind time.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Field and id names differ in places: tvPriceSign is tv_price1, scrollView is sv, tabLayout
    // is tab, rcvReviews is goods_reviews and tvReviewCount is review_count.
    target.tvPriceSign = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPriceSign'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.lMark = Utils.findRequiredViewAsType(source, R.id.l_mark, "field 'lMark'", LinearLayout.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    // rcvTuijian, rcvStoreTuijian and rcvReviews are three separate RecyclerViews, under
    // rcv_tuijian, rcv_store_tuijian and goods_reviews.
    target.rcvTuijian = Utils.findRequiredViewAsType(source, R.id.rcv_tuijian, "field 'rcvTuijian'", RecyclerView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tvStoreName'", TextView.class);
    target.ivStoreFocus = Utils.findRequiredViewAsType(source, R.id.iv_storefocus, "field 'ivStoreFocus'", ImageView.class);
    target.tvStoreFocus = Utils.findRequiredViewAsType(source, R.id.tv_storefocus, "field 'tvStoreFocus'", TextView.class);
    // clTitle, llWebTitle and llWebTitle1 must be ConstraintLayouts in the layout, since the cast
    // to that class is checked here.
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llWebTitle = Utils.findRequiredViewAsType(source, R.id.ll_web_title, "field 'llWebTitle'", ConstraintLayout.class);
    target.llWebTitle1 = Utils.findRequiredViewAsType(source, R.id.ll_web_title1, "field 'llWebTitle1'", ConstraintLayout.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.clComments = Utils.findRequiredViewAsType(source, R.id.cl_comments, "field 'clComments'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'scrollView'", NestedScrollView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.clSku = Utils.findRequiredViewAsType(source, R.id.cl_sku, "field 'clSku'", ConstraintLayout.class);
    target.rcvStoreTuijian = Utils.findRequiredViewAsType(source, R.id.rcv_store_tuijian, "field 'rcvStoreTuijian'", RecyclerView.class);
    target.rcvReviews = Utils.findRequiredViewAsType(source, R.id.goods_reviews, "field 'rcvReviews'", RecyclerView.class);
    target.tvReviewCount = Utils.findRequiredViewAsType(source, R.id.review_count, "field 'tvReviewCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", NiceRatingBar.class);
    target.tvStoreGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_storegoodsnum, "field 'tvStoreGoodsCount'", TextView.class);
    // ll_tuijian_title and vTemp are bound as plain View, so any view type under those ids passes.
    target.ll_tuijian_title = Utils.findRequiredViewAsType(source, R.id.ll_tuijian_title, "field 'll_tuijian_title'", View.class);
    target.lExtra = Utils.findRequiredViewAsType(source, R.id.l_extra, "field 'lExtra'", LinearLayout.class);
    target.vTemp = Utils.findRequiredViewAsType(source, R.id.v_temp, "field 'vTemp'", View.class);
    // A view that is both a field and a click target is found once, cast for the field and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.bt_cart, "field 'btCart' and method 'onViewClicked'");
    target.btCart = Utils.castView(view, R.id.bt_cart, "field 'btCart'", Button.class);
    view7f08086b = view;
    // Every listener in this constructor forwards to the same onViewClicked with the clicked view,
    // so the activity tells the thirteen targets apart by view id; the debouncing listener ignores
    // taps that come too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    view7f08086c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the targets are bound for clicks only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f080816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_cart, "method 'onViewClicked'");
    view7f080861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_collection, "method 'onViewClicked'");
    view7f080868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_storefocus, "method 'onViewClicked'");
    view7f080857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_kf, "method 'onViewClicked'");
    view7f080866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_store, "method 'onViewClicked'");
    view7f080853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_storetuijian_more, "method 'onViewClicked'");
    view7f08085a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back1 and iv_title_cart1 get the same handler as iv_back and iv_title_cart, so
    // onViewClicked receives either id of each pair.
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onViewClicked'");
    view7f080863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_cart1, "method 'onViewClicked'");
    view7f080864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_store, "method 'onViewClicked'");
    view7f080867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_detail_more, "method 'onViewClicked'");
    view7f0807de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodDetailActivity target = this.target;
    // A second unbind throws here, because the first one set target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all thirty-four fields drops the activity's hold on the view tree, so any later use
    // of them fails with a NullPointerException instead of touching old views.
    target.banner = null;
    target.tvPrice = null;
    target.tvPriceSign = null;
    target.ivVip = null;
    target.tvStock = null;
    target.tvName = null;
    target.lMark = null;
    target.wv = null;
    target.rcvTuijian = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.tvStoreName = null;
    target.ivStoreFocus = null;
    target.tvStoreFocus = null;
    target.clTitle = null;
    target.tvDescription = null;
    target.llWebTitle = null;
    target.llWebTitle1 = null;
    target.ivStore = null;
    target.tvSales = null;
    target.clComments = null;
    target.scrollView = null;
    target.tabLayout = null;
    target.clSku = null;
    target.rcvStoreTuijian = null;
    target.rcvReviews = null;
    target.tvReviewCount = null;
    target.ratingBar = null;
    target.tvStoreGoodsCount = null;
    target.ll_tuijian_title = null;
    target.lExtra = null;
    target.vTemp = null;
    target.btCart = null;
    target.btBuy = null;

    // Removing each listener drops the captured activity from the view, and nulling the holder
    // fields drops the views from this binding.
    view7f08086b.setOnClickListener(null);
    view7f08086b = null;
    view7f08086c.setOnClickListener(null);
    view7f08086c = null;
    view7f080816.setOnClickListener(null);
    view7f080816 = null;
    view7f080861.setOnClickListener(null);
    view7f080861 = null;
    view7f080868.setOnClickListener(null);
    view7f080868 = null;
    view7f080857.setOnClickListener(null);
    view7f080857 = null;
    view7f080866.setOnClickListener(null);
    view7f080866 = null;
    view7f080853.setOnClickListener(null);
    view7f080853 = null;
    view7f08085a.setOnClickListener(null);
    view7f08085a = null;
    view7f080863.setOnClickListener(null);
    view7f080863 = null;
    view7f080864.setOnClickListener(null);
    view7f080864 = null;
    view7f080867.setOnClickListener(null);
    view7f080867 = null;
    view7f0807de.setOnClickListener(null);
    view7f0807de = null;
  }
}
