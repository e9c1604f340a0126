/*
 * Shows the user's after-sales requests. onCreate sets up the transparent status bar and title,
 * then installs an adapter whose row tap opens that row's order. It posts order/getRefundList once
 * behind a loading dialog and either fills the adapter with the result or toasts the server's
 * message.
 */
package vip.lddsc.ldd.order;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.order.adapter.MyRefundsAdapter;
import vip.lddsc.ldd.order.bean.RefundSimpleBean;

/**
 * The user's after-sales requests from order/getRefundList, newest first. A row opens its order.
 */
public class MyRefundsActivity extends BaseActivity {

    MyRefundsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrefunds);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        kTitle = new KTitle(this, "我的售后");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);
        adapter = new MyRefundsAdapter(this);
        // The listener reads the row back from the adapter by position, so it relies on the
        // adapter still holding the list it displayed. The last argument to load is an empty
        // string.
        adapter.setOnAdapterViewClickListener((a, view, position, tag) ->
                OrderDetailActivity.load(myContext, adapter.getItemAt(position).mainOrderId, ""));
        ((RecyclerView) findViewById(R.id.rcv)).setAdapter(adapter);
        // The dialog is shown before the post and hidden first thing in the callback, on success
        // and failure alike.
        getLoadingDialog(false).showLoadingDialogNomessage();
        new CallManager().post("order/getRefundList", null, bean -> {
            hideLoadingDialog();
            if (bean.isSuccess()) {
                adapter.reset(bean.dataToArray(RefundSimpleBean.class));
            } else {
                showToastS(bean.msg);
            }
        });
    }
}
