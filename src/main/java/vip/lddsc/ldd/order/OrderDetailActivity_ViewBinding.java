/*
 * Connects OrderDetailActivity to its layout. The constructor looks up every view by id and stores
 * each one in the activity's field. It gives the eight clickable views a debounced listener that
 * forwards to the activity's onViewClicked, which must tell them apart by the clicked view.
 * References to the clickable views are kept here so unbind can later detach their listeners.
 * unbind undoes the whole binding once, nulling the activity's fields and this object's own
 * references; a second call throws.
 */
package vip.lddsc.ldd.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

/**
 * Binds OrderDetailActivity's views and sends the clicks of its clickable ones to onViewClicked.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * viewIvBack and the fields below hold the clicked views themselves, whether or not the activity
   * also has a field for them, because unbind needs them to remove the listeners.
   */
  private View viewIvBack;

  private View viewBtCancel;

  private View viewBtDel;

  private View viewBtShip;

  private View viewBtComment;

  private View viewBtShuohuo;

  private View viewBtPay;

  private View viewKefu;

  /**
   * Binds against the activity window's decor view, so every id must be found somewhere in the
   * activity's content.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the field or method from its
   * description, when the id is absent from source. The AsType and cast steps throw when the view
   * has another type. A layout change that drops or retypes one of these views therefore fails
   * here, at bind time.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // A reused scratch reference for each clickable view in turn; its value only matters until it
    // is copied into the matching view field.
    View view;
    target.lMoney = Utils.findRequiredViewAsType(source, R.id.l_money, "field 'lMoney'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
    target.tvWuliuTime = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_time, "field 'tvWuliuTime'", TextView.class);
    target.tvWuliu = Utils.findRequiredViewAsType(source, R.id.tv_wuliu, "field 'tvWuliu'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.clWuliu = Utils.findRequiredViewAsType(source, R.id.cl_wuliu, "field 'clWuliu'", ConstraintLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tvAddressAddress'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    target.rcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'rcvGoods'", RecyclerView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    // The rows for real, coupon, store and diamond money are typed as plain View, so the layout
    // may use any view class for them.
    target.lRealMoney = Utils.findRequiredViewAsType(source, R.id.l_real_money, "field 'lRealMoney'", View.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.lCouponMoney = Utils.findRequiredViewAsType(source, R.id.l_coupon_money, "field 'lCouponMoney'", View.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.lStoreMoney = Utils.findRequiredViewAsType(source, R.id.l_store_money, "field 'lStoreMoney'", View.class);
    target.tvStoreMoney = Utils.findRequiredViewAsType(source, R.id.tv_store_money, "field 'tvStoreMoney'", TextView.class);
    target.tvDiamondMoney = Utils.findRequiredViewAsType(source, R.id.tv_diamond_money, "field 'tvDiamondMoney'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.lOrderNumber = Utils.findRequiredViewAsType(source, R.id.l_order_number, "field 'lOrderNumber'", LinearLayout.class);
    target.tvCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tvCreatetime'", TextView.class);
    target.lCreatetime = Utils.findRequiredViewAsType(source, R.id.l_createtime, "field 'lCreatetime'", LinearLayout.class);
    target.tvPaytime = Utils.findRequiredViewAsType(source, R.id.tv_paytime, "field 'tvPaytime'", TextView.class);
    target.lPaytime = Utils.findRequiredViewAsType(source, R.id.l_paytime, "field 'lPaytime'", LinearLayout.class);
    target.tvFahuotime = Utils.findRequiredViewAsType(source, R.id.tv_fahuotime, "field 'tvFahuotime'", TextView.class);
    target.lFahuotime = Utils.findRequiredViewAsType(source, R.id.l_fahuotime, "field 'lFahuotime'", LinearLayout.class);
    target.tvDonetime = Utils.findRequiredViewAsType(source, R.id.tv_donetime, "field 'tvDonetime'", TextView.class);
    target.lDonetime = Utils.findRequiredViewAsType(source, R.id.l_donetime, "field 'lDonetime'", LinearLayout.class);
    // The id is spelled l_diamon_money, unlike the field name lDiamondMoney; it is the layout id
    // that this lookup must match.
    target.lDiamondMoney = Utils.findRequiredViewAsType(source, R.id.l_diamon_money, "field 'lDiamondMoney'", View.class);
    // For a view that is both a field and a click target, one lookup serves both: findRequiredView
    // finds it, castView checks its type for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    viewBtCancel = view;
    // DebouncingOnClickListener lets through only the first of clicks arriving in quick
    // succession, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay, receive, ship, comment and delete buttons follow the same pattern, all sending the
    // click to the one onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
    target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
    viewBtPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shuohuo, "field 'btShuohuo' and method 'onViewClicked'");
    target.btShuohuo = Utils.castView(view, R.id.bt_shuohuo, "field 'btShuohuo'", Button.class);
    viewBtShuohuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ship, "field 'btShip' and method 'onViewClicked'");
    target.btShip = Utils.castView(view, R.id.bt_ship, "field 'btShip'", Button.class);
    viewBtShip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_comment, "field 'btComment' and method 'onViewClicked'");
    target.btComment = Utils.castView(view, R.id.bt_comment, "field 'btComment'", Button.class);
    viewBtComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_del, "field 'btDel' and method 'onViewClicked'");
    target.btDel = Utils.castView(view, R.id.bt_del, "field 'btDel'", Button.class);
    viewBtDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", ConstraintLayout.class);
    target.rcvTuijian = Utils.findRequiredViewAsType(source, R.id.rcv_tuijian, "field 'rcvTuijian'", RecyclerView.class);
    // tvPriceSign comes from id tv_price1, so renaming that id means changing this lookup, not the
    // field.
    target.tvPriceSign = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPriceSign'", TextView.class);
    // The back arrow and kefu have no activity field: only the listener is installed, and only the
    // reference kept here holds them for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'onViewClicked'");
    viewKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May be called at most once; afterwards the activity's view fields are null, and any code
   * reading them sees null.
   */
  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Reading target into a local and clearing the field first makes a second unbind throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree.
    target.lMoney = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvStatusInfo = null;
    target.tvWuliuTime = null;
    target.tvWuliu = null;
    target.ivAddress = null;
    target.clWuliu = null;
    target.tvAddressName = null;
    target.tvAddressAddress = null;
    target.tvAddressPhone = null;
    target.clAddress = null;
    target.rcvGoods = null;
    target.tvTotalMoney = null;
    target.lRealMoney = null;
    target.tvRealMoney = null;
    target.lCouponMoney = null;
    target.tvCouponMoney = null;
    target.lStoreMoney = null;
    target.tvStoreMoney = null;
    target.tvDiamondMoney = null;
    target.tvOrderNumber = null;
    target.lOrderNumber = null;
    target.tvCreatetime = null;
    target.lCreatetime = null;
    target.tvPaytime = null;
    target.lPaytime = null;
    target.tvFahuotime = null;
    target.lFahuotime = null;
    target.tvDonetime = null;
    target.lDonetime = null;
    target.lDiamondMoney = null;
    target.btCancel = null;
    target.btPay = null;
    target.btShuohuo = null;
    target.btShip = null;
    target.btComment = null;
    target.btDel = null;
    target.llHead = null;
    target.rcvTuijian = null;
    target.tvPriceSign = null;

    // Removing each listener breaks the link from the views back to the activity through the
    // anonymous listeners, which capture target; the view references are then dropped as well.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
    viewBtDel.setOnClickListener(null);
    viewBtDel = null;
    viewBtShip.setOnClickListener(null);
    viewBtShip = null;
    viewBtComment.setOnClickListener(null);
    viewBtComment = null;
    viewBtShuohuo.setOnClickListener(null);
    viewBtShuohuo = null;
    viewBtPay.setOnClickListener(null);
    viewBtPay = null;
    viewKefu.setOnClickListener(null);
    viewKefu = null;
  }
}
