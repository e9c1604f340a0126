/*
 * Shows one shop order's details and lets the user act on it according to its status. Static load
 * overloads put the main order id, sub-order id and optional tracking fields into the Intent.
 * onCreate reads them and calls loadDetail, which fetches the order, adds shipping fields from a
 * second request and hands the result to onLoadOrderDetail. That method fills the views, chooses
 * which action buttons show and, for unpaid orders, starts a pay countdown. When a tracking number
 * was passed, loadExpress runs alongside and fills the logistics panel, and payment results come
 * back as EventBus messages to onMessage.
 */
package vip.lddsc.ldd.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.KToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.event.MessageEvent;
import vip.lddsc.ldd.goods.WriteReviewActivity;
import vip.lddsc.ldd.kefu.KefuChatActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.order.adapter.OrderDetailAdapter;
import vip.lddsc.ldd.order.bean.ExpressBean;
import vip.lddsc.ldd.order.bean.OrderDetailBean;
import vip.lddsc.ldd.order.fragment.CancelResonFragment;
import vip.lddsc.ldd.pay.Alipay;
import vip.lddsc.ldd.pay.PaySelectFragment;
import vip.lddsc.ldd.pay.WXPay;
import vip.lddsc.ldd.store.StoreDetailActivity;
import vip.lddsc.ldd.utils.StringUtil;
import vip.lddsc.ldd.utils.TimeUtil;

/**
 * Registered with EventBus from onCreate until onDestroy, so onMessage receives pay results only
 * while the screen exists.
 */
public class OrderDetailActivity extends BaseActivity {


    @BindView(R.id.l_money)
    LinearLayout lMoney;
    @BindView(R.id.iv_status)
    ImageView ivStatus;


    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;

    @BindView(R.id.tv_wuliu_time)
    TextView tvWuliuTime;
    @BindView(R.id.tv_wuliu)
    TextView tvWuliu;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.cl_wuliu)
    ConstraintLayout clWuliu;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.rcv_goods)
    RecyclerView rcvGoods;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    /**
     * Hidden together with the coupon, diamond and store rows when the order is a VIP order.
     */
    @BindView(R.id.l_real_money)
    View lRealMoney;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.l_coupon_money)
    View lCouponMoney;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.l_store_money)
    View lStoreMoney;
    @BindView(R.id.tv_store_money)
    TextView tvStoreMoney;
    @BindView(R.id.tv_diamond_money)
    TextView tvDiamondMoney;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.l_order_number)
    LinearLayout lOrderNumber;
    @BindView(R.id.tv_createtime)
    TextView tvCreatetime;
    @BindView(R.id.l_createtime)
    LinearLayout lCreatetime;
    @BindView(R.id.tv_paytime)
    TextView tvPaytime;
    @BindView(R.id.l_paytime)
    LinearLayout lPaytime;
    @BindView(R.id.tv_fahuotime)
    TextView tvFahuotime;
    @BindView(R.id.l_fahuotime)
    LinearLayout lFahuotime;
    @BindView(R.id.tv_donetime)
    TextView tvDonetime;
    @BindView(R.id.l_donetime)
    LinearLayout lDonetime;
    @BindView(R.id.l_diamon_money)
    View lDiamondMoney;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.bt_shuohuo)
    Button btShuohuo;
    @BindView(R.id.bt_ship)
    Button btShip;
    @BindView(R.id.bt_comment)
    Button btComment;

    @BindView(R.id.bt_del)
    Button btDel;
    @BindView(R.id.ll_head)
    ConstraintLayout llHead;



    @BindView(R.id.rcv_tuijian)
    RecyclerView rcvTuijian;

    @BindView(R.id.tv_price1)
    TextView tvPriceSign;

    /**
     * Main order id from the Intent; sent to the detail, pay exchange and review calls.
     */
    String mainOrderId;
    /**
     * Sub-order id; when it is empty, onLoadOrderDetail fills it from the first goods group, and
     * confirm later sends it.
     */
    String orderId;

    OrderDetailAdapter adapter;
    /**
     * Set by loadDetail before onLoadOrderDetail runs; click handlers and startCountDown read it,
     * so they depend on the detail request having succeeded.
     */
    OrderDetailBean orderDetailBean;

    /**
     * Created only for unpaid orders and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
/**
 * Set only by onLoadExpress when the tracking reply succeeds; showExpress prefers it over the
 * order's own fields.
 */
ExpressBean expressBean;

    /**
     * Opens the screen from a fragment with both ids and no tracking fields, so onCreate hides the
     * logistics panel.
     */
    public static void load(BaseFragment fragment, String mainOrderId, String orderId) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("mainOrderId", mainOrderId);
        fragment.startActivity(intent);
    }
    public static void load(Activity context, String mainOrderId, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("mainOrderId", mainOrderId);
        context.startActivity(intent);
    }

    /**
     * When mainOrderId is null, the main id is first looked up from the sub-order id, and the
     * screen opens only if that lookup succeeds; on a failed lookup nothing opens.
     */
    public static void load(BaseFragment fragment, String mainOrderId, String orderId, String expressType, String expressNumber, String expressPhone) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("expressType", expressType);
        intent.putExtra("expressNumber", expressNumber);
        intent.putExtra("expressPhone", expressPhone);
        if (mainOrderId != null) {
            intent.putExtra("mainOrderId", mainOrderId);
            fragment.startActivity(intent);
        } else {
            CallManager callManager = new CallManager();
            KHttpParam kHttpParam = new KHttpParam();
            kHttpParam.add("order",orderId);
            callManager.post("https://shop.example/api/orderGetMainId.php", kHttpParam, bean -> {
                if (bean.isSuccess()) {
                    intent.putExtra("mainOrderId", bean.data);
                    fragment.startActivity(intent);
                }
            });
        }

    }
    /**
     * Unlike the fragment variant, a null mainOrderId is passed through unchanged.
     */
    public static void load(Activity activity, String mainOrderId, String orderId, String expressType, String expressNumber, String expressPhone) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("mainOrderId", mainOrderId);
        intent.putExtra("expressType", expressType);
        intent.putExtra("expressNumber", expressNumber);
        intent.putExtra("expressPhone", expressPhone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
        // Paired with the unregister in onDestroy; between the two, onMessage receives pay
        // results.
        EventBus.getDefault().register(this);
        mainOrderId = getIntent().getStringExtra("mainOrderId");
        orderId = getIntent().getStringExtra("orderId");
        expressType = getIntent().getStringExtra("expressType");
        expressNumber = getIntent().getStringExtra("expressNumber");
        expressPhone = getIntent().getStringExtra("expressPhone");
        // Binding must happen before any view access below, including clWuliu.
        ButterKnife.bind(this);
        showInNotchAndTranslucentStatusbar(findViewById(R.id.ll_web_title), true, false);
        loadDetail();
        // With a tracking number, tracking is fetched alongside the detail; onLoadExpress may
        // replace the click listener set here and also stores expressBean for showExpress.
        if (!TextUtils.isEmpty(expressNumber)) {
            clWuliu.setOnClickListener(view -> {
                showExpress();
            });
            loadExpress();
        } else {
            clWuliu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling stops onFinish from showing the expiry toast and calling finish after the
        // screen is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Opens tracking details with the fetched tracking reply if it has arrived, otherwise with the
     * number, carrier type and user phone that loadDetail copied into the order detail.
     */
    private void showExpress() {
        if(expressBean!=null){
            ExpressDetailActivity.loadExpress(myContext,expressBean);
        }else{
            ExpressDetailActivity.loadExpress(myContext,orderDetailBean.getExpressNumber(), orderDetailBean.getExpressType(), orderDetailBean.getUserPhone());
        }
    }



    /**
     * Shared instance used by cancelOrder, pay, confirm, loadDetail and loadExpress; the pay
     * exchange and main-id lookup build their own instances.
     */
    CallManager callManager = CallManager.get();

    @OnClick({R.id.iv_back, R.id.bt_cancel, R.id.bt_del, R.id.bt_ship, R.id.bt_comment, R.id.bt_shuohuo, R.id.bt_pay, R.id.kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_pay:
                // VIP orders and orders whose price text is exactly "0.00" skip the pay selector
                // and are settled by one server call; a price written any other way, such as "0",
                // goes to the selector.
                if (orderDetailBean.isVip() || "0.00".equals(orderDetailBean.getOrderPrice())) {
                    CallManager callManager1 = new CallManager();
                    KHttpParam kHttpParam = new KHttpParam();
                    kHttpParam.add("order", mainOrderId);
                    callManager1.post("https://shop.example/api/payExchange.php", kHttpParam, bean -> {
                        if (bean.isSuccess()) {
                            // A successful VIP exchange marks the stored user as svip and saves
                            // that user.
                            if (orderDetailBean.isVip()) {
                                ((LDDApp) getApplication()).userBean.setSvip("1");
                                ((LDDApp) getApplication()).saveUser(((LDDApp) getApplication()).userBean);
                            }
                            // The screen is reopened with an empty orderId, so onLoadOrderDetail
                            // takes it from the first goods item. This screen closes, so
                            // its pay countdown stops.
                            load(myContext, mainOrderId,"");
                            finish();
                        }
                    });
                } else
                    PaySelectFragment.newInstance().show(getSupportFragmentManager(), null, (paytype) -> pay(orderDetailBean, paytype));
                break;
            // The reason picked in the fragment is passed straight to cancelOrder.
            case R.id.bt_cancel:
                //关闭
                CancelResonFragment.newInstance().show(getSupportFragmentManager(), null, (reason) -> cancelOrder(orderDetailBean, reason));
                break;
            case R.id.bt_del:
                //删除
                KHttpParam kHttpParam = new KHttpParam();
                // Deletes by the sub-order id held in the detail, and on success shows a toast and
                // closes the screen.
                kHttpParam.add("order", orderDetailBean.orderId);
                CallManager.get().post("https://shop.example/api/deleteOrder.php", kHttpParam, (bean) -> {
                    if (bean.isSuccess()) {
                        KToast.showShort(myContext, "订单删除成功");
                        finish();
                    }
                });
                break;
            case R.id.bt_ship:
                showExpress();
                break;
            case R.id.bt_shuohuo:
                confirm();
                break;
            case R.id.bt_comment:
                // A review always targets the first goods item of the first store group; both ids
                // must be numeric text, or parseInt throws.
                OrderDetailBean.GoodsMapListBean store = orderDetailBean.getGoodsMapList().get(0);
                OrderDetailBean.GoodsMapListBean.GoodsListBean goods = store.getGoodsList().get(0);
                WriteReviewActivity.Start(this, store.storeName, goods.getGoods_name(), goods.getImg(),
                        Integer.parseInt(goods.goods_id), Integer.parseInt(store.getStoreId()), mainOrderId);
                break;
            case R.id.kefu:
                // Chat opens for the first store group's store id.
                KefuChatActivity.start(this,orderDetailBean.getGoodsMapList().get(0).getStoreId());
                break;

        }


    }


    /**
     * Sends the main order id and the reason, shows the server's message whether or not the call
     * succeeded, and closes the screen only on success.
     */
    private void cancelOrder(OrderDetailBean orderBean, String reason) {
        callManager.post("order/cancelOrder", new KHttpParam()
                        .add("mainOrderId", orderBean.getMainOrderId())
                        .add("closeMark", reason),
                response -> {
                    showToastS(response.msg);
                    if (response.isSuccess()) {
                        finish();
                    }
                });
    }

    /**
     * Charges the whole main order at its orderPrice for the current user. The loading dialog
     * shown here is hidden by onMessage when a pay result arrives, and any paytype other than
     * WXPAY takes the Alipay path.
     */
    private void pay(OrderDetailBean orderBean, int paytype) {
        if (TextUtils.isEmpty(orderBean.getMainOrderId())) {
            showToastS("创建订单失败");
            return;
        }
        getLoadingDialog(false).showLoadingDialog();
        KHttpParam param = new KHttpParam();
        param.add("mainOrderId", orderBean.getMainOrderId());
        param.add("txAmt", orderBean.getOrderPrice());
        param.add("user",LDDApp.getInstance().userBean.getId());
        if (paytype == PaySelectFragment.WXPAY) {
            callManager.post("https://shop.example/api/wxpay.php", param,
                    (response) -> new WXPay(myContext).startWXPay(response.data, orderBean.getMainOrderId()));
        } else {
            callManager.post("pay/toReceiptZfb", param,
                    (response) -> Alipay.startAlipay(myContext, response.data, orderBean.getMainOrderId()));
        }

    }


    /**
     * The tracking reply counts as found only when its status text is "0", and only then is it
     * kept in expressBean. With no entries or a failed status, the panel's click listener is
     * removed, so tapping it does nothing.
     */
    private void onLoadExpress(ExpressBean bean) {
        if (bean.getStatus() != null && bean.getStatus().equals("0")) {
            clWuliu.setVisibility(View.VISIBLE);
            List<ExpressBean.ResultBean.ListBean> logisticsInfo = bean.getResult().getList();
            this.expressBean = bean;
            if (logisticsInfo != null && logisticsInfo.size() > 0) {
                // Only the first list entry is shown in the panel.
                tvWuliu.setText(logisticsInfo.get(0).getStatus());
                tvWuliuTime.setText(logisticsInfo.get(0).getTime());
                clWuliu.setOnClickListener(view -> {
                    ExpressDetailActivity.loadExpress(myContext, bean);
                });
            } else {
                clWuliu.setOnClickListener(null);
                tvWuliu.setText("暂无物流信息");
                tvWuliuTime.setText("");
            }
        } else {
            clWuliu.setOnClickListener(null);
            showToastS(bean.getMsg());
            tvWuliu.setText("查询物流信息错误");
            tvWuliuTime.setText("");
        }
    }

    /**
     * Fills the address, money rows, goods list and status section from the bean. Each status
     * branch sets all six action buttons itself; a status other than 0, -4, 1, 2, 3 or 4 matches
     * no branch and leaves the buttons and status text as laid out.
     */
    private void onLoadOrderDetail(OrderDetailBean bean) {
        tvAddressName.setText(bean.getRealName());
        tvAddressAddress.setText(bean.getUserAddress());
        tvAddressPhone.setText(bean.getUserPhone());

        tvTotalMoney.setText(bean.getOriginalPrice());
        tvRealMoney.setText(bean.getOrderPrice());
        tvCouponMoney.setText(StringUtil.nonnull(bean.getCouponUseMoney(), "0.00"));
        tvStoreMoney.setText(StringUtil.nonnull(bean.getStoreDiscount(), "0.00"));
        tvDiamondMoney.setText(bean.getUseScore());
        // Visibility of the review button in the awaiting-review branch; it is set to GONE below
        // for VIP orders.
        int commentVis = View.VISIBLE;
        // An empty sub-order id is taken from the first goods group so confirm has one to send;
        // with no groups it stays empty.
        if (orderId == null || "".equals(orderId)) {
            if (bean.getGoodsMapList().size() > 0) {
                orderId = bean.getGoodsMapList().get(0).getOrderId();
            }
        }
        if (bean.isVip()) {
            lCouponMoney.setVisibility(View.GONE);
            lDiamondMoney.setVisibility(View.GONE);
            lStoreMoney.setVisibility(View.GONE);
            lRealMoney.setVisibility(View.GONE);
            btPay.setText("立即兑换");
            tvPriceSign.setText("钻石");
            // VIP orders are priced in diamonds, so the decimal price is scaled by 100 and rounded,
            // e.g. "5.00" shows as 500 and "12.34" as 1234. The other money rows are hidden for
            // the same reason.
            double d = Double.parseDouble(bean.getOriginalPrice());
            int a = (int) Math.round(d * 100);
            tvTotalMoney.setText(String.valueOf(a));
            commentVis = View.GONE;
        }
        // A new adapter is built every time the detail is shown.
        adapter = new OrderDetailAdapter(myContext, bean);
        adapter.reset(bean.getGoodsMapList());
        adapter.setOnAdapterSubViewClickListener((adapter1, view, position, o) -> {
            if (view.getId() == R.id.l_name) {
                //跳转到店铺
                OrderDetailBean.GoodsMapListBean bean1 = (OrderDetailBean.GoodsMapListBean) o;
                StoreDetailActivity.load(myContext, bean1.getStoreId());
            } else if (view.getId() == R.id.bt_shouhou) {
                OrderDetailBean.GoodsMapListBean bean1 = (OrderDetailBean.GoodsMapListBean) o;
                // Refund status "0" opens the after-sale form for the tapped group, "3" reports
                // the refund as handled, and any other value reports a request in progress.
                if ("0".equals(orderDetailBean.refundStatus)) {
                    RefundActivity.refund(myContext, orderDetailBean.getOrderStatus(), bean1, position);
                } else if ("3".equals(orderDetailBean.refundStatus)) {
                    KToast.showShort(myContext, "退款已处理");
                } else {
                    KToast.showShort(myContext, "售后已申请，正在处理中");
                }
            }
        });
        rcvGoods.setAdapter(adapter);
        // Shows the first group's sub-order id by default; the unpaid branch replaces it with the
        // main order id.
        tvOrderNumber.setText(bean.getGoodsMapList().get(0).getOrderId());
        // Only this unpaid branch starts the countdown.
        if (bean.getOrderStatusInt() == 0) {//待付款
            btPay.setVisibility(View.VISIBLE);
            btShuohuo.setVisibility(View.GONE);
            btShip.setVisibility(View.GONE);
            btComment.setVisibility(View.GONE);
            btCancel.setVisibility(View.VISIBLE);
            btDel.setVisibility(View.GONE);

            tvOrderNumber.setText(bean.getMainOrderId());
            tvCreatetime.setText(TimeUtil.formatTimeHMS(bean.getAddTime()));
            lPaytime.setVisibility(View.GONE);
            lFahuotime.setVisibility(View.GONE);
            lDonetime.setVisibility(View.GONE);

            tvStatus.setText("订单待支付");
            tvStatusInfo.setText("");
            startCountDown();
        } else if (bean.getOrderStatusInt() == -4) {//已关闭
            btPay.setVisibility(View.GONE);
            btShuohuo.setVisibility(View.GONE);
            btShip.setVisibility(View.GONE);
            btComment.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            btDel.setVisibility(View.VISIBLE);
            tvCreatetime.setText(TimeUtil.formatTimeHMS(bean.getAddTime()));
            lPaytime.setVisibility(View.GONE);
            lFahuotime.setVisibility(View.GONE);
            lDonetime.setVisibility(View.GONE);

            tvStatus.setText("订单已关闭");
            tvStatusInfo.setText("");
        } else if (bean.getOrderStatusInt() == 4) {//已完成
            btPay.setVisibility(View.GONE);
            btShuohuo.setVisibility(View.GONE);
            btShip.setVisibility(View.GONE);
            btComment.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            btDel.setVisibility(View.VISIBLE);

            tvStatus.setText("订单已完成");
            tvCreatetime.setText(TimeUtil.formatTimeHMS(bean.getAddTime()));
            tvPaytime.setText(TimeUtil.formatTimeHMS(bean.getPayTime()));
            tvFahuotime.setText(TimeUtil.formatTimeHMS(bean.getExpressTime()));
            tvDonetime.setText(TimeUtil.formatTimeHMS(bean.getEvaluateTime()));
        } else if (bean.getOrderStatusInt() == 1) {//待发货
            btPay.setVisibility(View.GONE);
            btShip.setVisibility(View.GONE);
            btComment.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            btDel.setVisibility(View.GONE);
            btShuohuo.setVisibility(View.VISIBLE);
            tvStatus.setText("订单待发货");
            tvStatusInfo.setText("");
            tvCreatetime.setText(TimeUtil.formatTimeHMS(bean.getAddTime()));
            tvPaytime.setText(TimeUtil.formatTimeHMS(bean.getPayTime()));

            lFahuotime.setVisibility(View.GONE);
            lDonetime.setVisibility(View.GONE);
        } else if (bean.getOrderStatusInt() == 2) {//待收货
            btPay.setVisibility(View.GONE);
            btShuohuo.setVisibility(View.VISIBLE);
            btShip.setVisibility(View.VISIBLE);
            btComment.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            btDel.setVisibility(View.GONE);

            tvStatus.setText("订单待收货");
            tvStatusInfo.setText("");
            tvCreatetime.setText(TimeUtil.formatTimeHMS(bean.getAddTime()));
            tvPaytime.setText(TimeUtil.formatTimeHMS(bean.getPayTime()));
            tvFahuotime.setText(TimeUtil.formatTimeHMS(bean.getExpressTime()));

            lDonetime.setVisibility(View.GONE);
        } else if (bean.getOrderStatusInt() == 3) {//待评价
            btPay.setVisibility(View.GONE);
            btShuohuo.setVisibility(View.GONE);
            btShip.setVisibility(View.GONE);
            btComment.setVisibility(commentVis);
            btCancel.setVisibility(View.GONE);
            btDel.setVisibility(View.GONE);

            tvStatus.setText("订单待评价");
            tvStatusInfo.setText("");
            tvCreatetime.setText(TimeUtil.formatTimeHMS(bean.getAddTime()));
            tvPaytime.setText(TimeUtil.formatTimeHMS(bean.getPayTime()));
            tvFahuotime.setText(TimeUtil.formatTimeHMS(bean.getExpressTime()));
            lDonetime.setVisibility(View.GONE);
        }

    }

    /**
     * Counts down the remaining pay time, which the detail gives in seconds as text; Long.valueOf
     * throws on non-numeric text. Each tick shows the time left, and when the timer finishes the
     * screen closes with an expiry toast.
     */
    private void startCountDown() {

        long time = Long.valueOf(orderDetailBean.getRestPayTime());
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String desc;
                // Whole seconds, rounded down. For example, 45 gives "45", 125 gives "02:05" and
                // 3725 gives "01:02:05"; from one day up the hours are unpadded, so 90000 gives
                // "25:00:00".
                long seconds = millisUntilFinished / 1000;
                if (seconds < 1) {
                    desc = "00:00:00";
                } else if (seconds < 60) {
                    desc = String.format("%02d", seconds);
                } else if (seconds < 3600) {
                    desc = String.format("%02d:%02d", seconds / 60, seconds % 60);
                } else if (seconds < (24 * 60 * 60)) {
                    desc = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
                } else {
                    desc = String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
                }
                setCountDownText(desc);
            }

            @Override
            public void onFinish() {
                showToastS("支付过期，订单已关闭");
                finish();
            }
        };
        countDownTimer.start();
    }

    private void setCountDownText(String text) {
        // runOnUiThread keeps the update on the UI thread, and the time is placed inside the
        // pay-within prompt.
        runOnUiThread(() -> tvStatusInfo.setText("请在" + text + "内支付，逾期自动取消订单"));
    }

    /**
     * Asks the user to confirm, then confirms receipt for the sub-order id; the server message
     * shows either way and the screen closes on success.
     */
    private void confirm() {
        new AlertDialog.Builder(myContext).setMessage("确定收到货物？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    getLoadingDialog(false).showLoadingDialogNomessage();
                    callManager.post("order/confirmReceiving",
                            new KHttpParam().add("orderId", orderId),
                            (ResponseBean response) -> {
                                hideLoadingDialog();
                                if (response.isSuccess()) {
                                    showToastS(response.msg);
                                    finish();
                                } else {
                                    showToastS(response.msg);
                                }
                            });
                }).create().show();

    }

    /**
     * Fetches the detail by both ids, then fetches shipping fields for its main order id.
     * onLoadOrderDetail runs only after the second reply, with or without those fields, and never
     * if the first request fails.
     */
    private void loadDetail() {
        getLoadingDialog(false).showLoadingDialogNomessage();
        callManager.post("order/getOrderDetail",
                new KHttpParam()
                        .add("mainOrderId", mainOrderId)
                        .add("orderId", orderId),
                (ResponseBean response) -> {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        // Assigned before the second request so that its callback and later clicks
                        // all see this same object.
                        orderDetailBean = response.dataToObject(OrderDetailBean.class);

                        KHttpParam kHttpParam = new KHttpParam();
                        kHttpParam.add("order", orderDetailBean.getMainOrderId());
                        callManager.post("https://shop.example/api/orderExpress.php", kHttpParam, bean -> {
                            // The express fields are filled in only when this second call reports
                            // status 0. Otherwise they stay unset, a toast appears and the order
                            // is shown without them.
                            Integer status = JSON.parseObject(bean.origData, JSONObject.class).getInteger("status");
                            if (status == 0) {
                                // The shipping fields are read from the reply's data section,
                                // while the status was read from the raw reply.
                                JSONObject jsonObject = JSON.parseObject(bean.data, JSONObject.class);
                                orderDetailBean.setExpressName(jsonObject.getString("express_name"));
                                orderDetailBean.setExpressNumber(jsonObject.getString("express_number"));
                                orderDetailBean.setExpressType(jsonObject.getString("express_type"));
                                orderDetailBean.setExpressTime(jsonObject.getString("express_time"));
                                onLoadOrderDetail(orderDetailBean);
                            } else {
                                showToastS("获取物流信息失败");
                                onLoadOrderDetail(orderDetailBean);
                            }
                        });
                    } else {
                        showToastS(response.msg);
                    }
                });
    }

    /**
     * Tracking fields from the Intent; an empty expressNumber makes onCreate hide the logistics
     * panel.
     */
    String expressType, expressNumber, expressPhone;

    /**
     * Looks up tracking by number, carrier type and phone, and also hides the shared loading
     * dialog; on a failed reply the panel is left unchanged.
     */
    private void loadExpress() {
        callManager.post("order/trackingInfo",
                new KHttpParam()
                        .add("expressNumber", expressNumber)
                        .add("expressType", expressType)
                        .add("phone", expressPhone),
                response -> {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        ExpressBean bean = response.dataToObject(ExpressBean.class);
                        onLoadExpress(bean);
                    }
                });
    }



    /**
     * 支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        // The dialog shown in pay is hidden on every message, whether or not the payment went
        // through.
        hideLoadingDialog();
        switch (messageEvent.what) {
            case MessageEvent.MESSAGE_WXPAY: // WeChat pay result
                // A successful payment closes the screen, a cancel keeps it open for another try,
                // and any other failure shows the result's message.
                WXPay.WXPayResult result = (WXPay.WXPayResult) messageEvent.object;
                if (result.isSuccess()) {
                    showToastS("支付成功");
                    finish();
                } else if (result.isCancel()) {
                    showToastS("支付取消");
                } else {
                    showToastS(result.message);
                }
                break;
            case MessageEvent.MESSAGE_ALIPAY: // Alipay result
                Alipay.PayResult result1 = (Alipay.PayResult) messageEvent.object;
                if (result1.isSuccess()) {
                    showToastS("支付成功");
                    finish();
                } else if (result1.isCancel()) {
                    showToastS("支付取消");
                } else {
                    // Alipay failures show the result's whole string form.
                    showToastS(result1.toString());
                }
                break;
        }
    }
}
