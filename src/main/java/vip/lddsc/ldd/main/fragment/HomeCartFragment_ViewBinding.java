/*
 * Connects a HomeCartFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. It also routes clicks on five views to the fragment's single
 * onViewClicked handler, which tells them apart by the view passed in. unbind reverses this, may
 * run only once, and leaves the fragment's view fields null.
 */
package vip.lddsc.ldd.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import vip.lddsc.ldd.R;

public class HomeCartFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, whose null check uses it to reject a second call.
   */
  private HomeCartFragment target;

  /**
   * Each clickable view is kept here, including ones the fragment has no field for, so unbind can
   * detach its listener.
   */
  private View tvManageView;

  private View btPayView;

  private View btDelView;

  private View lSelectAllView;

  private View tvGoBuyView;

  public HomeCartFragment_ViewBinding(final HomeCartFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or, for the typed variants, if the view
    // has another class; the quoted string names the member in that error.
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    tvManageView = view;
    // DebouncingOnClickListener ignores a click that follows another before it has been
    // re-enabled, so fast repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.clTitle = Utils.findRequiredView(source, R.id.cl_title, "field 'clTitle'");
    target.rcvTuijian = Utils.findRequiredViewAsType(source, R.id.rcv_tuijian, "field 'rcvTuijian'", RecyclerView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
    target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
    btPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_del, "field 'btDel' and method 'onViewClicked'");
    target.btDel = Utils.castView(view, R.id.bt_del, "field 'btDel'", Button.class);
    btDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.vEmpty = Utils.findRequiredView(source, R.id.cl_empty, "field 'vEmpty'");
    // Select-all and go-buy are bound only for their clicks; the fragment has no field for them,
    // so only this class holds a reference.
    view = Utils.findRequiredView(source, R.id.l_selectall, "method 'onViewClicked'");
    lSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gobuy, "method 'onViewClicked'");
    tvGoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeCartFragment target = this.target;
    // A second unbind fails here instead of dereferencing the already cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srf = null;
    target.tvManage = null;
    target.rcv = null;
    target.clTitle = null;
    target.rcvTuijian = null;
    target.cbSelect = null;
    target.btPay = null;
    target.btDel = null;
    target.tvMoney = null;
    target.tvMoney1 = null;
    target.clBottom = null;
    target.vEmpty = null;

    // Listeners are removed so these views stop calling into a fragment whose fields have just
    // been cleared.
    tvManageView.setOnClickListener(null);
    tvManageView = null;
    btPayView.setOnClickListener(null);
    btPayView = null;
    btDelView.setOnClickListener(null);
    btDelView = null;
    lSelectAllView.setOnClickListener(null);
    lSelectAllView = null;
    tvGoBuyView.setOnClickListener(null);
    tvGoBuyView = null;
  }
}
