/*
 * Drives one order tab. initView wires an OrdersAdapter with three listeners: a row opens the
 * detail, a store opens the store page, and a button goes to onAction. load fetches a page and
 * either replaces or appends rows. Each action posts its request and, through onDone or its own
 * callback, reloads page 1 on success. pay hands off to the payment flows, whose outcome is
 * handled outside this fragment.
 */
package vip.lddsc.ldd.order.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.goods.WriteReviewActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.order.ExpressDetailActivity;
import vip.lddsc.ldd.order.OrderDetailActivity;
import vip.lddsc.ldd.order.adapter.OrdersAdapter;
import vip.lddsc.ldd.order.bean.OrderBean;
import vip.lddsc.ldd.order.bean.OrderDetailBean;
import vip.lddsc.ldd.pay.Alipay;
import vip.lddsc.ldd.pay.PaySelectFragment;
import vip.lddsc.ldd.pay.WXPay;
import vip.lddsc.ldd.store.StoreDetailActivity;

/**
 * The user's orders of one status (OrdersActivtiy.TYPE_ALL..TYPE_DPJ) from order/getOrderList, a
 * page at a time, with the actions of each row. The list reloads whenever it is shown.
 */
public class AllFragment extends BaseFragment {

    /**
     * The list a review was started from; WriteReviewActivity reloads it after the review.
     */
    public static AllFragment reviewedFrom;

    RecyclerView rcv;
    SmartRefreshLayout srl;
    OrdersAdapter adapter;
    CallManager callManager = new CallManager();
    /**
     * The status filter from the arguments, sent as the type parameter of every list request.
     */
    int type;
    /**
     * page is 1-based and is advanced before a load-more request is sent, so it already names the
     * page being fetched.
     */
    int page = 1;
    int pageSize = 10;

    public static AllFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        AllFragment fragment = new AllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set, as newInstance does; a fragment created without them fails
        // here.
        type = getArguments().getInt("type");
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_orders;
    }

    @Override
    public void initView(View v) {
        rcv = v.findViewById(R.id.rcv);
        srl = v.findViewById(R.id.srl);
        srl.setOnRefreshListener(refreshLayout -> load(false));
        srl.setOnLoadMoreListener(refreshLayout -> load(true));
        adapter = new OrdersAdapter(getActivity());
        // The goods-row taps arrive with the goods index, so the order is taken from the tag.
        adapter.setOnAdapterViewClickListener((a, view, position, tag) -> {
            OrderBean bean = (OrderBean) tag;
            OrderDetailActivity.load(this, bean.mainOrderId, "", bean.expressType, bean.expressNumber, bean.userPhone);
        });
        adapter.setOnAdapterSubItemViewClickListener((a, view, position, tag) ->
                StoreDetailActivity.load(getActivity(), ((OrderDetailBean.GoodsMapListBean) tag).getStoreId()));
        // Action buttons pass the whole order as tag, and onAction chooses the behaviour from the
        // button id.
        adapter.setOnAdapterSubViewClickListener((a, view, position, tag) -> onAction(view.getId(), (OrderBean) tag));
        rcv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload here; onHiddenChanged loads it when it is shown.
        if (!isHidden()) {
            load(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load(false);
        }
    }

    /**
     * more = false reloads page 1 and replaces the rows; true appends the next page.
     */
    public void load(boolean more) {
        // Example: with page at 2, load(true) asks for page 3 and load(false) asks for page 1.
        page = more ? page + 1 : 1;
        KHttpParam param = new KHttpParam()
                .add("type", "" + type)
                .add("page", "" + page)
                .add("pageSize", "" + pageSize);
        callManager.post("order/getOrderList", param, bean -> {
            // The matching finish call stops the spinner the user's gesture started, whatever the
            // outcome.
            if (more) {
                srl.finishLoadMore();
            } else {
                srl.finishRefresh();
            }
            if (bean.isSuccess()) {
                List<OrderBean> beans = bean.dataToArray(OrderBean.class);
                if (more) {
                    adapter.add(beans);
                } else {
                    adapter.reset(beans);
                }
            } else {
                showToastS(bean.msg);
            }
        });
    }

    private void onAction(int id, OrderBean bean) {
        // The first store group stands for the order in receipt confirmation and review, so
        // getGoodsMapList must hold at least one entry.
        OrderDetailBean.GoodsMapListBean store = bean.getGoodsMapList().get(0);
        switch (id) {
            case R.id.bt_pay:
                pay(bean);
                break;
            case R.id.bt_cancel:
                // The cancel request is posted only after a reason is chosen; the reason goes in
                // as closeMark.
                CancelResonFragment.newInstance().show(getChildFragmentManager(), null, reason ->
                        callManager.post("order/cancelOrder", new KHttpParam()
                                .add("mainOrderId", bean.mainOrderId).add("closeMark", reason), this::onDone));
                break;
            case R.id.bt_del:
                // On failure nothing is shown; on success the list reloads from page 1.
                callManager.post("https://shop.example/api/deleteOrder.php", new KHttpParam().add("order", bean.mainOrderId), r -> {
                    if (r.isSuccess()) {
                        showToastS("订单删除成功");
                        load(false);
                    }
                });
                break;
            case R.id.bt_ship:
                ExpressDetailActivity.loadExpress(getActivity(), bean.expressNumber, bean.expressType, bean.userPhone);
                break;
            case R.id.bt_shuohuo:
                // Receipt is confirmed only for the first store's sub-order, and only after the
                // dialog's positive button.
                new AlertDialog.Builder(getActivity()).setMessage("确定收到货物？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (d, i) -> callManager.post("order/confirmReceiving",
                                new KHttpParam().add("orderId", store.getOrderId()), this::onDone))
                        .create().show();
                break;
            case R.id.bt_comment:
                reviewedFrom = this;
                OrderDetailBean.GoodsMapListBean.GoodsListBean goods = store.getGoodsList().get(0);
                // goods_id and storeId are parsed to int, so non-numeric values throw
                // NumberFormatException before the review opens. Only the first goods line of the
                // first store is reviewed.
                WriteReviewActivity.Start(getActivity(), store.storeName, goods.getGoods_name(), goods.getImg(),
                        Integer.parseInt(goods.goods_id), Integer.parseInt(store.getStoreId()), bean.mainOrderId);
                break;
        }
    }

    /**
     * A shared callback: the server message is toasted in all cases, and page 1 reloads only on
     * success.
     */
    private void onDone(ResponseBean r) {
        showToastS(r.msg);
        if (r.isSuccess()) {
            load(false);
        }
    }

    /**
     * As on the order detail: a VIP or free order is exchanged at once, any other is paid through
     * the chosen service, whose result OrdersActivtiy receives.
     */
    private void pay(OrderBean bean) {
        // A price of exactly "0.00" counts as free; "0" or "0.0" would go to payment selection.
        if (bean.isVip() || "0.00".equals(bean.getOrderPrice())) {
            callManager.post("https://shop.example/api/payExchange.php", new KHttpParam().add("order", bean.mainOrderId), r -> {
                if (r.isSuccess()) {
                    // A successful VIP exchange marks the stored user as svip "1" and saves it
                    // before reloading.
                    if (bean.isVip()) {
                        getApp().userBean.setSvip("1");
                        getApp().saveUser(getApp().userBean);
                    }
                    load(false);
                }
            });
            return;
        }
        // For paid orders, the chosen service's payment data is requested first; its response data
        // goes to the WXPay or Alipay flow together with mainOrderId.
        PaySelectFragment.newInstance().show(getChildFragmentManager(), null, paytype -> {
            KHttpParam param = new KHttpParam()
                    .add("mainOrderId", bean.mainOrderId)
                    .add("txAmt", bean.getOrderPrice())
                    .add("user", LDDApp.getInstance().userBean.getId());
            // Any choice other than WXPAY takes the Alipay path.
            if (paytype == PaySelectFragment.WXPAY) {
                callManager.post("https://shop.example/api/wxpay.php", param,
                        r -> new WXPay(getActivity()).startWXPay(r.data, bean.mainOrderId));
            } else {
                callManager.post("pay/toReceiptZfb", param,
                        r -> Alipay.startAlipay(getActivity(), r.data, bean.mainOrderId));
            }
        });
    }
}
