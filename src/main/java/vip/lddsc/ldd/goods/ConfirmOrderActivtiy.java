/*
 * Order confirmation screen. It receives cart groups through the launching Intent, lists their
 * goods, loads the shipping address, diamond balance and coupons from the server, keeps the amount
 * to pay current, and posts the order. Results flow through shared fields: loadDiamond feeds
 * onDiamond, then loadQuan feeds onCoupon, and both handlers call calcRealMoney, which reads
 * totoalMoney, diamondBean, couponBean and the useDiamond/useQuan flags. In VIP mode prices show
 * as diamonds and exchange is allowed only once nothing is left to pay. A created order opens the
 * order detail screen, as does any WeChat or Alipay payment event received over EventBus.
 */
package vip.lddsc.ldd.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.MyAddressActivity;
import vip.lddsc.ldd.address.bean.AddressBean;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.event.MessageEvent;
import vip.lddsc.ldd.goods.adapter.ConfirmOrderGoodsAdapter;
import vip.lddsc.ldd.goods.bean.DiamondBean;
import vip.lddsc.ldd.goods.bean.OrderCouponBean;
import vip.lddsc.ldd.goods.fragment.CouponSelectFragment;
import vip.lddsc.ldd.main.bean.HomeCartBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.order.OrderDetailActivity;
import vip.lddsc.ldd.pay.Alipay;
import vip.lddsc.ldd.pay.WXPay;

public class ConfirmOrderActivtiy extends BaseActivity {
    @BindView(R.id.iv_wxpay_checked)
    ImageView ivWXPaySelected;
    @BindView(R.id.iv_alipay_checked)
    ImageView ivAliPaySelected;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.bt_pay)
    Button btPay;

    @BindView(R.id.rcv_goods)
    RecyclerView rcvGoods;

    /**
     * One CallManager instance, obtained once, serves every request this screen makes.
     */
    CallManager callManager = CallManager.get();

    ConfirmOrderGoodsAdapter adapter;

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;


    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;


    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.cb_diamond)
    CheckBox cbDiamond;

    @BindView(R.id.tv_quan)
    TextView tvQuan;

    @BindView(R.id.tv_youhui_money)
    TextView tvYHMoney;

    @BindView(R.id.et_mark)
    EditText etMark;

    @BindView(R.id.g_address)
    Group gAddress;

    @BindView(R.id.tv_select)
    TextView tvSelect;

    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;

    @BindView(R.id.l_diamond)
    View viewDiamond;

    @BindView(R.id.l_couponanddiamon)
    //铜钻券整体 套餐商品不显示
            View lCouponAndDiamond;

    @BindView(R.id.layout_youhui)
    View layoutYouhui;
    @BindView(R.id.layout_total_money)
    View layoutTotalMoney;


    /**
     * useDiamond turns false for store "1" outside VIP mode or when the checkbox is cleared;
     * useQuan is reset to true by every coupon response.
     */
    boolean useDiamond = true;
    boolean useQuan = true;
    boolean isVip = false;

    /**
     * Moves the decimal point two places right and drops the fraction: "12.50" gives 1250, and
     * "12.345" gives 1234. Non-numeric text throws NumberFormatException.
     */
    private String moneyToDiamond(String money) {
        int m = new BigDecimal(money).movePointRight(2).intValue();
        return String.valueOf(m);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        kTitle = new KTitle(this, "确认订单");
        showInNotch(kTitle.contentView, true);

        // Only the three-argument load sets this extra; the two-argument load leaves it false.
        isVip = getIntent().getBooleanExtra("isVip", false);

        // The list must hold at least one group, because get(0) below throws on an empty list and
        // a missing extra fails before that.
        List<HomeCartBean> datas = (List<HomeCartBean>) getIntent().getSerializableExtra("data");
        adapter = new ConfirmOrderGoodsAdapter(myContext, isVip, datas);
        rcvGoods.setAdapter(adapter);

        totoalMoney = adapter.calcMoney();


        // The first group's store id alone decides whether the diamond deduction is offered.
        String id = datas.get(0).getStoreId();

        // VIP mode hides the discount, total and coupon/diamond sections and shows the price
        // converted to diamonds.
        if (isVip) {
            rmb = "钻石";
            layoutYouhui.setVisibility(View.GONE);
            layoutTotalMoney.setVisibility(View.GONE);
            lCouponAndDiamond.setVisibility(View.GONE);
            tvMoney.setText(rmb + moneyToDiamond(totoalMoney));
        } else {
            rmb = getResources().getString(R.string.rmb);
            tvTotalMoney.setText(rmb + totoalMoney);
            tvMoney.setText(rmb + totoalMoney);
        }

        // Seeded with the full total, the amount to pay before any deduction has been
        // calculated.
        realMoney = totoalMoney;

        // For store "1" outside VIP mode, the checkbox listener is never registered and
        // loadDiamond is not called, so neither diamonds nor coupons are loaded on open.
        if ("1".equals(id) && !isVip) {//商品
            viewDiamond.setVisibility(View.GONE);
            useDiamond = false;
            btPay.setText("立即购买");
        } else {
            // Toggling recomputes the totals, then reloads the coupons, which are priced against
            // the full total whatever the diamond choice.
            cbDiamond.setOnCheckedChangeListener((buttonView, isChecked) -> {
                useDiamond = isChecked;
                calcRealMoney();
                loadQuan();
            });
            loadDiamond();
        }
        loadAddress();


        // Tapping minus does nothing at a quantity of 1: cart_num "1" gives 0, which returns
        // before any request. A non-numeric cart_num throws.
        adapter.setOnAdapterSubItemViewClickListener((holder, convertView, position, data) -> {
            if (convertView.getId() == R.id.tv_add) {
                addCart((HomeCartBean.GoodBean) data, 1);
            } else if (convertView.getId() == R.id.tv_minus) {
                HomeCartBean.GoodBean goodBean = (HomeCartBean.GoodBean) data;
                int num = Integer.valueOf(goodBean.getCart_num()) - 1;
                if (num <= 0) return;
                addCart((HomeCartBean.GoodBean) data, -1);
            }
        });
    }

    /**
     * Sends only the change (+1 or -1). On success the same change is applied to the local item,
     * the total is recomputed, and loadDiamond reloads diamonds and coupons, which triggers
     * calcRealMoney again.
     */
    private void addCart(HomeCartBean.GoodBean data, int num) {
        getLoadingDialog(false).showLoadingDialogNomessage();
        KHttpParam param = new KHttpParam();
        param.add("cartId", data.getId());
        param.add("num", "" + num);
        callManager.post("pay/changeShopNum", param, responseBean -> {
            hideLoadingDialog();
            if (responseBean.isSuccess()) {
                data.addCartNum(num);
                totoalMoney = adapter.calcMoney();
                tvMoney.setText(rmb + totoalMoney);
                loadDiamond();
                adapter.notifyDataSetChanged();
            } else {
                showToastS(responseBean.msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus keeps a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        kTitle.contentView.requestFocus();
    }


    /**
     * The list must be Serializable at run time (an ArrayList is), or the cast throws
     * ClassCastException.
     */
    public static void load(Context context, List<HomeCartBean> data) {
        Intent intent = new Intent(context, ConfirmOrderActivtiy.class);
        intent.putExtra("data", (Serializable) data);
        context.startActivity(intent);
    }


    public static void load(Context context, boolean isVip, List<HomeCartBean> data) {
        Intent intent = new Intent(context, ConfirmOrderActivtiy.class);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("isVip", isVip);
        context.startActivity(intent);
    }

    /**
     * 0 marks WeChat Pay as selected; any other value marks Alipay.
     */
    private void changeMethod(int method) {
        PAY_METHOD = method;
        if (method == 0) {
            ivAliPaySelected.setImageResource(R.drawable.img_unchecked);
            ivWXPaySelected.setImageResource(R.drawable.img_checked);
        } else {
            ivAliPaySelected.setImageResource(R.drawable.img_checked);
            ivWXPaySelected.setImageResource(R.drawable.img_unchecked);
        }
    }

    @OnClick({R.id.bt_pay, R.id.cl_address, R.id.l_diamond, R.id.l_coupon, R.id.l_wxpay, R.id.l_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pay://确认支付
                createOrder();
                break;
            case R.id.cl_address://选择地址
                // Request code 1000 is the one onActivityResult matches to receive the chosen
                // address.
                MyAddressActivity.select(this, 1000, userAddress);
                break;
            case R.id.l_diamond://选择铜钻
                // toggle fires the checkbox listener only where it was registered in onCreate.
                cbDiamond.toggle();
                break;
            case R.id.l_coupon://选择优惠券
                // The picker opens only when coupons have been loaded. A null pick clears useQuan,
                // so onCoupon shows the "not using a coupon" label instead of "none available".
                if (couponBeanList != null && couponBeanList.size() > 0)
                    CouponSelectFragment.newInstance(couponBeanList, couponBean)
                            .show(getSupportFragmentManager(), (tag, data) -> {
                                if (data == null) useQuan = false;
                                else {
                                    useQuan = true;
                                }
                                onCoupon(data);
                            });
                break;
            case R.id.l_wxpay://选择微信支付
                changeMethod(0);
                break;
            case R.id.l_alipay://选择支付宝支付
                changeMethod(1);
                break;
        }
    }

    String totoalMoney;
    String realMoney;//用户最后需要付的钱
    String rmb = "";
    String useScore;

    /**
     * Deduction is min(total, diamond money) plus the coupon price; the amount to pay is total
     * minus deduction, floored at zero and rounded half-up to 2 places. Example: total 100,
     * diamond money 30, coupon 10 gives deduction 40.00, useScore "3000", pay 60.00. With total
     * 20, the diamond part is capped at 20 (useScore "2000"), plus the coupon makes 30, and 20 -
     * 30 is floored to 0.00.
     */
    private void calcRealMoney() {
        //实际要付的钱 =订单钱-优惠券-积分抵用
        synchronized (this) {
            BigDecimal total = new BigDecimal(0);
            BigDecimal quan = total;
            BigDecimal money = new BigDecimal(totoalMoney);

            if (useDiamond && diamondBean != null) {
                quan = new BigDecimal(totoalMoney);
                BigDecimal canUseMoney = new BigDecimal(diamondBean.getMoney());
                int result = quan.compareTo(canUseMoney);
                if (result > 0) {//积分总可用diamondbean值值比较大
                    quan = canUseMoney;
                }
                // useScore is updated only while diamonds are in use, and unchecking does not
                // clear it, so createOrder checks useDiamond before sending it.
                useScore = String.valueOf(quan.movePointRight(2).intValue());
                total = quan;

            }
            if (useQuan && couponBean != null) {
                total = total.add(new BigDecimal(couponBean.getCoupon_price()));
            }

            BigDecimal tt = money.subtract(total);

            // A coupon plus diamonds can exceed the total; the negative result is replaced by zero
            // so nothing below zero is shown or paid.
            if (tt.floatValue() <= 0) {
                tt = new BigDecimal(0);
            }
            //优惠
            String thisMoney = tt.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            String yhMoney = total.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

            realMoney = thisMoney;
            tvYHMoney.setText(rmb + yhMoney);

            tvTotalMoney.setText(rmb + realMoney);

            // In VIP mode any remaining amount means the diamonds fall short, so the button is
            // disabled until the full price is covered.
            if (isVip) {
                if (Float.valueOf(realMoney) > 0) {//钻石不足
                    btPay.setEnabled(false);
                    btPay.setText("积分不足");
                } else {
                    btPay.setEnabled(true);
                    btPay.setText("立即兑换");
                }
            } else {
                btPay.setEnabled(true);
                btPay.setText("立即购买");
            }
        }
    }

    AddressBean userAddress;

    /**
     * Null shows the "select address" prompt and clears userAddress, which makes createOrder
     * refuse to proceed.
     */
    private void onAddress(AddressBean data) {
        if (data == null) {
            userAddress = null;
            gAddress.setVisibility(View.GONE);
            tvSelect.setVisibility(View.VISIBLE);
        } else {
            gAddress.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.GONE);
            userAddress = data;
            tvAddressAddress.setText(userAddress.getFullcityname() + userAddress.getDetail());
            tvAddressName.setText(userAddress.getReal_name());
            tvAddressPhone.setText(userAddress.getPhone());
        }
    }

    DiamondBean diamondBean;

    /**
     * Null means no balance, and calcRealMoney then skips the diamond deduction.
     */
    private void onDiamond(DiamondBean data) {
        diamondBean = data;
        if (data == null) {
            tvDiamond.setText("无可用钻石");
        } else {
            tvDiamond.setText("可用" + data.getScore() + "钻石抵用" + data.getMoney() + "元");
        }
        calcRealMoney();
    }

    OrderCouponBean couponBean;
    List<OrderCouponBean> couponBeanList;

    /**
     * Null has two meanings told apart by useQuan: true means no coupon is usable, false means the
     * user declined one.
     */
    private void onCoupon(OrderCouponBean data) {
        couponBean = data;
        if (data == null) {
            tvQuan.setText(useQuan ? "无可用优惠券" : "不使用优惠券");
            tvQuan.setBackground(null);
            tvQuan.setTextColor(getResources().getColor(R.color.textHintColor));
        } else {
            tvQuan.setTextColor(getResources().getColor(R.color.colorPrice));
            tvQuan.setText("减" + couponBean.getCoupon_price());
            tvQuan.setBackground(null);
        }
        calcRealMoney();
    }

    private void loadDiamond() {
        // loadQuan runs after both success and failure, so the coupons are always reloaded for
        // the current total.
        callManager.post("pay/getMyScore", null, responseBean -> {
            if (responseBean.isSuccess()) {
                DiamondBean data = responseBean.dataToObject(DiamondBean.class);
                onDiamond(data);
            } else {
                onDiamond(null);
            }
            loadQuan();
        });
    }

    /**
     * Coupons are requested against the full total, whatever the diamond choice. Only the first
     * coupon is checked, and useQuan is set back to true, so each reload undoes an earlier
     * decline.
     */
    private void loadQuan() {
        getLoadingDialog(false).showLoadingDialog();
        KHttpParam param = new KHttpParam();
        param.add("orderPrice", totoalMoney);
        callManager.post("pay/getMyCouponList", param, responseBean -> {
            hideLoadingDialog();
            useQuan = true;//默认使用第一张优惠券
            if (responseBean.isSuccess()) {

                this.couponBeanList = responseBean.dataToArray(OrderCouponBean.class);
                if (couponBeanList == null || couponBeanList.size() <= 0) {
                    onCoupon(null);
                } else {
                    OrderCouponBean data1 = couponBeanList.get(0);
                    // When the first coupon cannot be used, no coupon applies and the totals are
                    // recomputed without one.
                    if (data1.canUse()) {
                        onCoupon(data1);
                    } else onCoupon(null);
                }
            } else {
                onCoupon(null);
            }
        });
    }

    /**
     * Picks the first address flagged as default, or falls back to the first in the list.
     */
    private void loadAddress() {
        callManager.post("user/userAddress", null, responseBean -> {
            hideLoadingDialog();
            if (responseBean.isSuccess()) {
                List<AddressBean> data = responseBean.dataToArray(AddressBean.class);
                if (data.size() == 0) {
                    onAddress(null);
                } else {
                    AddressBean data1 = null;
                    for (AddressBean address : data) {
                        if (address.isAddressDefault()) {
                            data1 = address;
                            break;
                        }
                    }
                    if (data1 == null) data1 = data.get(0);
                    onAddress(data1);
                }
            } else {
                onAddress(null);
            }
        });
    }

    /**
     * Refuses to post without an address, or in VIP mode while diamonds do not cover the price.
     * Cart ids are comma-joined: ids 5 and 8 give "5,8". When no coupon is used, both coupon
     * fields are sent as empty strings.
     */
    private void createOrder() {
        if (userAddress == null) {
            showToastS("请选择收货地址");
            return;
        }
        if (isVip) {
            float thisMoney = Float.valueOf(realMoney);
            if (thisMoney > 0) {
                showToastS("积分不足，无法兑换！");
                return;
            }
        }

        getLoadingDialog(false).showLoadingDialog();
        KHttpParam param = new KHttpParam();
        param.add("name", userAddress.getReal_name());
        param.add("phone", userAddress.getPhone());
        param.add("address", userAddress.getFullcityname() + userAddress.getDetail());
        List<HomeCartBean.GoodBean> all = adapter.getAll();
        StringBuilder sb = new StringBuilder("");
        for (HomeCartBean.GoodBean bean : all) {
            sb.append(bean.getId() + ",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        param.add("cartIds", sb.toString());

        if (useQuan && couponBean != null) {
            param.add("couponId", couponBean.getId());
            param.add("couponPrice", couponBean.getCoupon_price());
        } else {
            param.add("couponId", "");
            param.add("couponPrice", "");
        }

        param.add("totaloriginalPrice", totoalMoney);

        // "0" is sent whenever diamonds are off, even if an earlier calculation left a useScore
        // value.
        if (useDiamond && diamondBean != null && useScore != null) {
            param.add("useScore", useScore);
        } else {
            param.add("useScore", "0");
        }
        param.add("mark", etMark.getText().toString().trim());

        callManager.post("pay/createOrder", param, responseBean -> {
            hideLoadingDialog();
            if (responseBean.isSuccess()) {
                showToastS("创建订单成功");

                // The returned mainOrderId goes to pay, which opens the detail screen and closes
                // this one.
                orderId = responseBean.dataToObject().getString("mainOrderId");
                pay(orderId);
            } else {
                showToastS(responseBean.msg);
            }
        });
    }


    private int PAY_METHOD = 0;

    String orderId = null;

    /**
     * An empty id only shows a toast and keeps this screen open.
     */
    private void pay(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            showToastS("创建订单失败");
            return;
        }
        OrderDetailActivity.load(myContext, orderId, "");
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Assumes the address picker always returns data with RESULT_OK; a null Intent would
            // throw here.
            AddressBean address = (AddressBean) data.getSerializableExtra("address");
            onAddress(address);
        }
    }


    /**
     * Runs on the main thread. Whether the payment succeeded, was cancelled or failed, both
     * branches open the order detail for the tag carried by the result and close this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent msg) {
        hideLoadingDialog();

        switch (msg.what) {
            case MessageEvent.MESSAGE_WXPAY: {//微信回调
                WXPay.WXPayResult payResult = ((WXPay.WXPayResult) msg.object);
                if (payResult.isSuccess()) {
                    showToastS("支付成功");
                } else if (payResult.isCancel()) {
                    showToastS("支付取消");
                } else {
                    showToastS(payResult.message);
                }
                OrderDetailActivity.load(myContext, payResult.tag, "");
                finish();
            }
            break;
            case MessageEvent.MESSAGE_ALIPAY: {//支付宝回调
                Alipay.PayResult payResult = ((Alipay.PayResult) msg.object);
                if (payResult.isSuccess()) {
                    showToastS("支付成功");
                } else if (payResult.isCancel()) {
                    showToastS("支付取消");
                } else {
                    showToastS(payResult.toString());
                }
                OrderDetailActivity.load(myContext, payResult.getTag(), "");
                finish();
            }
            break;
        }
    }


}
