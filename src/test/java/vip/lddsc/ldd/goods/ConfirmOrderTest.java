/*
 * Drives checkout against the stub server. buyer signs in, saves a default address, sets the
 * diamond count and claims coupons. checkout adds goods to the cart, reads the cart back and
 * starts the checkout screen with it, then waits for the address to load. Each test reads the
 * shown totals, taps pay and checks the order through lastOrder. The stub server's lists and the
 * signed-in user are shared state, so buyer must run before checkout, and each test uses its own
 * phone number so that its orders and coupons stay apart.
 */
package vip.lddsc.ldd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.lddsc.ldd.goods.Goods.text;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.OrderApi;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.main.bean.HomeCartBean;
import vip.lddsc.ldd.order.OrderDetailActivity;
import vip.lddsc.ldd.wxapi.WXPayEntryActivity;

/**
 * Checkout: the lines, address, diamonds and coupon with their totals, the count, the order it
 * creates and the pay choice on it.
 */
public class ConfirmOrderTest extends Goods {

    /**
     * Signs the phone in with a default address, the diamonds and the centre's coupons taken.
     */
    public static void buyer(String phone, int score, String... coupons) {
        // score and the coupon claims both act on the signed-in user, so signing in has to come
        // first.
        signIn(phone);
        // isDefault "1" lets checkout fill in this address without a choice, which is what
        // checkout waits on through userAddress.
        call("user/saveUserAddress", new KHttpParam().add("name", "张三").add("phone", phone)
                .add("fullcityname", "浙江省杭州市西湖区").add("detail", "文三路1号").add("isDefault", "1"));
        score(score);
        // Coupons are claimed in the order given; with none given, the buyer holds no coupon.
        for (String c : coupons) {
            call("pay/getCoupon", new KHttpParam().add("couponId", c));
        }
    }

    /**
     * Puts num of the goods (SKU or "") in the cart and opens checkout with the cart as the cart
     * tab hands it on.
     */
    public static ConfirmOrderActivtiy checkout(String gid, String sku, int num) {
        // The count goes as text, and the attribute name and price are left empty; an empty
        // goodsAttrId adds a goods that has no SKU.
        call("pay/addShopCar", new KHttpParam().add("type", "goods").add("goodsId", gid).add("goodsAttrId", sku)
                .add("goodsAttrName", "").add("cartNum", "" + num).add("isNew", "0").add("price", ""));
        // The cart is read back from the server rather than built by hand, so the intent carries
        // the same beans the cart tab would pass on.
        List<HomeCartBean> cart = call("pay/myShopCar", null).dataToArray(HomeCartBean.class);
        // The cast selects putExtra's Serializable overload.
        ConfirmOrderActivtiy a = Robolectric.buildActivity(ConfirmOrderActivtiy.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivtiy.class).putExtra("data", (Serializable) cart)).setup().get();
        // The address arrives by a request, and tests read its name right after checkout returns.
        waitFor(() -> a.userAddress != null);
        return a;
    }

    /**
     * The latest entry in OrderApi's orders list, which is the order made by the latest pay tap.
     */
    static Map<String, Object> lastOrder() {
        return last(OrderApi.class, "orders");
    }

    @Test
    public void couponAndDiamondsComeOffTheOrderWhichStaysUnpaid() {
        buyer("13915000101", 1000, "1", "2");
        // Two of SKU 1061 come to 78.00.
        ConfirmOrderActivtiy a = checkout("106", "1061", 2);
        // the best usable coupon is taken: 5 off from 50
        waitFor(() -> "减5.00".equals(text(a, R.id.tv_quan)));
        assertEquals("张三", text(a, R.id.tv_address_name));
        // 1000 diamonds give 10.00 off, so 100 diamonds make 1.00; 10.00 plus the 5.00 coupon
        // gives the 15.00 saving, and 78.00 − 15.00 = 63.00.
        assertEquals("¥78.00", text(a, R.id.tv_money));
        assertEquals("可用1000钻石抵用10.00元", text(a, R.id.tv_diamond));
        assertEquals("¥15.00", text(a, R.id.tv_youhui_money));
        assertEquals("¥63.00", text(a, R.id.tv_total_money));
        // A successful pay tap creates the order and closes checkout, so isFinishing marks the end
        // of the request.
        click(a.findViewById(R.id.bt_pay));
        waitFor(a::isFinishing);
        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> o = lastOrder();
        // The server keeps the amounts as two-decimal text and useScore as the diamond count.
        assertEquals("63.00", o.get("orderPrice"));
        assertEquals("5.00", o.get("couponUseMoney"));
        assertEquals("1000", o.get("useScore"));
        // next skips any other screen started earlier and returns the order detail intent.
        Intent detail = next(a, OrderDetailActivity.class);
        assertEquals(o.get("mainOrderId"), detail.getStringExtra("mainOrderId"));
        // on the order, Alipay's answer (unpaid) and WeChat's through its callback screen show
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // The status text is empty until the order detail has loaded.
        waitFor(() -> ((TextView) d.findViewById(R.id.tv_status)).getText().length() > 0);
        click(d.findViewById(R.id.bt_pay));
        // A null tag takes the first dialog fragment, which here is the pay choice sheet.
        click(Goods.sheet(d, null).getDialog().findViewById(R.id.l_alipay));
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // errCode -1 with extData set to the order id is delivered straight to the WeChat callback
        // screen, which shows errStr and closes.
        PayResp resp = new PayResp();
        resp.errCode = -1;
        resp.errStr = "签名错误";
        resp.extData = (String) o.get("mainOrderId");
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        wx.onResp(resp);
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        // After both failed payments the order still has status "0".
        assertEquals("0", lastOrder().get("orderStatus"));
    }

    @Test
    public void countCouponChoiceAndDiamondToggleRecomputeTheTotals() {
        // 500 diamonds give 5.00 off.
        buyer("13915000102", 500, "1");
        ConfirmOrderActivtiy a = checkout("106", "1061", 2);
        waitFor(() -> "减5.00".equals(text(a, R.id.tv_quan)));
        RecyclerView rcv = a.findViewById(R.id.rcv_goods);
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 1 holds the goods line with its minus and add buttons.
        View line = rcv.findViewHolderForAdapterPosition(1).itemView;
        // below the coupon's minimum the coupon no longer applies
        click(line.findViewById(R.id.tv_minus));
        // One item is 39.00, under the coupon's 50.00 minimum, so only the diamonds remain: 39.00
        // − 5.00 = 34.00.
        waitFor(() -> "无可用优惠券".equals(text(a, R.id.tv_quan)));
        assertEquals("¥5.00", text(a, R.id.tv_youhui_money));
        assertEquals("¥34.00", text(a, R.id.tv_total_money));
        // one is the least
        line = rcv.findViewHolderForAdapterPosition(1).itemView;
        click(line.findViewById(R.id.tv_minus));
        // Minus at a count of one sends no request, so no progress dialog appears.
        assertFalse(a.isProgressDialogShow());
        click(line.findViewById(R.id.tv_add));
        waitFor(() -> "减5.00".equals(text(a, R.id.tv_quan)));
        // diamonds off, then no coupon
        click(a.findViewById(R.id.l_diamond));
        waitFor(() -> !a.isProgressDialogShow());
        assertEquals("¥73.00", text(a, R.id.tv_total_money));
        click(a.findViewById(R.id.l_coupon));
        // The coupon sheet carries the "couponfragment" tag; its no-coupon button drops the 5.00
        // as well.
        click(Goods.sheet(a, "couponfragment").getDialog().findViewById(R.id.bt_no_coupon));
        assertEquals("不使用优惠券", text(a, R.id.tv_quan));
        assertEquals("¥78.00", text(a, R.id.tv_total_money));
        click(a.findViewById(R.id.bt_pay));
        waitFor(a::isFinishing);
        // With both deductions off, the order is the full 78.00 and uses no diamonds.
        assertEquals("78.00", lastOrder().get("orderPrice"));
        assertEquals("0", lastOrder().get("useScore"));
    }

    @Test
    public void couponsArePricedAgainstTheWholeTotal() {
        // 25.00 in diamonds leave 53.00 of 78.00; the coupon then leaves 48.00, under its 50.00
        buyer("13915000104", 2500, "1");
        ConfirmOrderActivtiy a = checkout("106", "1061", 2);
        waitFor(() -> "减5.00".equals(text(a, R.id.tv_quan)));
        // Two taps turn diamonds off and back on, so the totals are worked out again with the
        // coupon already chosen.
        for (int i = 0; i < 2; i++) {
            click(a.findViewById(R.id.l_diamond));
            waitFor(() -> !a.isProgressDialogShow());
        }
        // The coupon stays because its minimum is checked against 78.00 and not against 53.00.
        assertEquals("减5.00", text(a, R.id.tv_quan));
        assertEquals("¥48.00", text(a, R.id.tv_total_money));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void vipPricesInCentsWithNoExactDoubleAreWholeDiamondsThroughToTheOrder() {
        // 1.15 times 100 is 114.99999999999999 as a double
        buyer("13915000105", 115);
        // The seed goods 104 and its first SKU are changed in place, and the finally block sets
        // them back so later tests see these prices.
        Map<String, Object> tea = Goods.<Map<String, List<Map<String, Object>>>>server(Db.class, "seed").get("goods")
                .stream().filter(g -> "104".equals(g.get("id"))).findFirst().get();
        Map<String, Object> can = ((List<Map<String, Object>>) tea.get("goodsAttrValueList")).get(0);
        tea.put("price", "1.15");
        can.put("sj", "1.15");
        try {
            GoodDetailActivity g = Goods.open("104", "1");
            // 1.15 is shown as 115 diamonds and not as the truncated 114.
            assertEquals("115", text(g, R.id.tv_price));
            click(g.findViewById(R.id.bt_buy));
            View sheet = Goods.sheet(g, "select").getView();
            assertEquals("115 - 200", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
            // Picking row 0, value 0 chooses the only attribute the goods needs before confirming.
            GoodDetailTest.pick(sheet.findViewById(R.id.rcv), 0, 0);
            click(sheet.findViewById(R.id.bt_ok));
            ConfirmOrderActivtiy v = Robolectric.buildActivity(ConfirmOrderActivtiy.class, next(g, ConfirmOrderActivtiy.class)).setup().get();
            // Checkout also fetches the diamond balance here, and the shown price waits for it and
            // for the request to end.
            waitFor(() -> v.userAddress != null && v.diamondBean != null && !v.isProgressDialogShow());
            assertEquals("钻石115", text(v, R.id.tv_money));
            click(v.findViewById(R.id.bt_pay));
            waitFor(v::isFinishing);
            assertEquals("115", lastOrder().get("useScore"));
        } finally {
            tea.put("price", "2.00");
            can.put("sj", "1.00");
        }
    }

    @Test
    public void selfRunGoodsUseNoDiamondsAndVipGoodsNeedThemAll() {
        buyer("13915000103", 500);
        // Goods 102 has no SKU, so an empty attribute id is sent.
        ConfirmOrderActivtiy a = checkout("102", "", 1);
        // Self-run goods hide the diamond row.
        assertEquals(View.GONE, a.findViewById(R.id.l_diamond).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Adding one makes two items at 25.00 each.
        click(((RecyclerView) a.findViewById(R.id.rcv_goods)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_add));
        // With no deduction, the total equals the goods money of 50.00.
        waitFor(() -> "¥50.00".equals(text(a, R.id.tv_total_money)));
        assertEquals("¥50.00", text(a, R.id.tv_money));
        click(a.findViewById(R.id.bt_pay));
        waitFor(a::isFinishing);
        assertEquals("0", lastOrder().get("useScore"));
        // a VIP goods is exchanged for diamonds only: 99.00 takes 9900
        GoodDetailActivity g = Goods.open("103", "1");
        assertEquals("立即兑换", text(g, R.id.bt_buy));
        click(g.findViewById(R.id.bt_buy));
        // The same intent is used for both diamond counts, so each built screen starts fresh.
        Intent next = next(g, ConfirmOrderActivtiy.class);
        // 9899 is one short of the 9900 the goods costs, and 9900 is exact; the pay button is
        // enabled only for 9900.
        for (int score : new int[]{9899, 9900}) {
            // The balance is set before each build because the screen reads it when it starts.
            score(score);
            ConfirmOrderActivtiy v = Robolectric.buildActivity(ConfirmOrderActivtiy.class, next).setup().get();
            waitFor(() -> v.diamondBean != null && !v.isProgressDialogShow());
            assertEquals("钻石9900", text(v, R.id.tv_money));
            assertEquals(score == 9900, v.findViewById(R.id.bt_pay).isEnabled());
            assertEquals(score == 9900 ? "立即兑换" : "积分不足", text(v, R.id.bt_pay));
        }
    }
}
