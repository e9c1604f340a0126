package vip.lddsc.ldd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.main.bean.HomeMyOrderNum;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.order.bean.OrderDetailBean;

/**
 * The order rules the screens rest on: one sub-order per store, the counts of the my page, the
 * pay time limit, and the steps an order may take.
 */
public class OrderRulesTest extends AppTest {

    static ResponseBean post(String url, String... kv) {
        KHttpParam p = new KHttpParam();
        for (int i = 0; i < kv.length; i += 2) {
            p.add(kv[i], kv[i + 1]);
        }
        return call(url, p);
    }

    @Test
    public void oneSubOrderPerStoreAndTheCountsOfTheMyPage() {
        signIn("13916000501");
        String two = Orders.buy(false, 1, "1", "2");
        OrderDetailBean d = post("order/getOrderDetail", "mainOrderId", two, "orderId", "").dataToObject(OrderDetailBean.class);
        assertEquals(2, d.getGoodsMapList().size());
        String sub = d.getGoodsMapList().get(1).getOrderId();
        assertEquals(two, post("https://shop.example/api/orderGetMainId.php", "order", sub).data);
        assertEquals(0, call("pay/myShopCar", null).dataToArray(JSONObject.class).size());
        Orders.ship(Orders.buy(true, 1, "2"), "SF5001");
        Orders.buy(true, 1, "2");
        HomeMyOrderNum n = call("order/getOrdersNum", null).dataToObject(HomeMyOrderNum.class);
        assertEquals("1/1/1/0", n.getNotPayNum() + "/" + n.getNotSendNum() + "/" + n.getNotGotNum() + "/" + n.getNotReplyNum());
    }

    @Test
    public void anUnpaidOrderClosesAfterItsPayTimeAndGivesTheDiamondsBack() {
        signIn("13916000502");
        String id = Orders.buy(true, false, 1, "2");
        assertEquals("0", Orders.user().get("score"));
        Orders.order(id).put("addTime", "" + (System.currentTimeMillis() / 1000 - 30 * 60));
        assertEquals("-4", post("order/getOrderDetail", "mainOrderId", id).dataToObject(OrderDetailBean.class).getOrderStatus());
        assertEquals(Orders.get(id, "useScore"), Orders.user().get("score"));
        assertFalse(post("https://shop.example/api/payExchange.php", "order", id).isSuccess());
    }

    @Test
    public void eachStepOnlyFromItsState() {
        signIn("13916000503");
        String id = Orders.buy(false, 1, "2");
        String sub = Orders.subId(id);
        assertFalse(post("order/confirmReceiving", "orderId", sub).isSuccess());
        assertFalse(post("https://shop.example/api/deleteOrder.php", "order", id).isSuccess());
        assertFalse(post("https://shop.example/api/payExchange.php", "order", id).isSuccess());
        assertFalse(post("pay/toReceiptZfb", "mainOrderId", id, "txAmt", "0.01").isSuccess());
        assertFalse(post("/order/askForRefund", "orderId", sub, "refundPrice", "1").isSuccess());
        String paid = Orders.buy(true, 1, "2");
        assertFalse(post("order/cancelOrder", "mainOrderId", paid).isSuccess());
        assertFalse(post("/order/askForRefund", "orderId", Orders.subId(paid), "refundPrice", "0").isSuccess());
        signIn("13916000504");
        assertFalse(post("order/getOrderDetail", "mainOrderId", id).isSuccess());
    }
}
