/*
 * Helpers that make orders through the app's own calls and read the stub server's order and user
 * state. buy fills the cart, sums the price, collects every cart line id and creates the order. It
 * can set the user's diamonds to the exact total, and then pay the order through the exchange
 * call. order, get, status, subId and the refund helpers read back what the server holds. user and
 * buy assume a user is signed in.
 */
package vip.lddsc.ldd.order;

import static vip.lddsc.ldd.AppTest.call;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpParam;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.OrderApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;

/**
 * Orders made for the tests through the app's calls: the cart, checkout, a payment with diamonds
 * and the store shipping it. The server's state is read as maps: its JSON classes are not the
 * sandbox's.
 */
class Orders {

    /**
     * Matches the signed-in user's id against the server's users; no match throws AssertionError.
     */
    static Map<String, Object> user() {
        for (Map<String, Object> u : AppTest.<List<Map<String, Object>>>server(Db.class, "users")) {
            if (LDDApp.getInstance().userBean.getId().equals(u.get("id"))) {
                return u;
            }
        }
        throw new AssertionError("no user");
    }

    /**
     * A non-VIP seed goods of the store without SKUs.
     */
    static JSONObject goods(String storeId) {
        return goods(storeId, "false");
    }

    /**
     * Returns the first seed goods with this store id, this isVip string and an empty attribute
     * list; none throws AssertionError.
     */
    static JSONObject goods(String storeId, String isVip) {
        for (Object o : JSON.parseObject(AppTest.server(Db.class, "seed").toString()).getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            if (storeId.equals(g.getString("store_id")) && isVip.equals(g.getString("isVip"))
                    && g.getJSONArray("goodsAttrValueList").isEmpty()) {
                return g;
            }
        }
        throw new AssertionError("no goods of store " + storeId);
    }

    /**
     * Puts num of the goods of each store in the cart and checks them out; paid pays it all with
     * diamonds. Answers the main order id.
     */
    static String buy(boolean paid, int num, String... storeIds) {
        // paid doubles as free: a paid order is always paid fully in diamonds.
        return buy(paid, paid, num, storeIds);
    }

    /**
     * As above; free pays the whole price with diamonds, which leaves the order to exchange.
     */
    static String buy(boolean free, boolean paid, int num, String... storeIds) {
        // There is one goods per store id, in the given order.
        JSONObject[] goods = new JSONObject[storeIds.length];
        for (int i = 0; i < goods.length; i++) {
            goods[i] = goods(storeIds[i]);
        }
        return buy(free, paid, num, goods);
    }

    static String buy(boolean free, boolean paid, int num, JSONObject... goods) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject g : goods) {
            call("pay/addShopCar", new KHttpParam().add("type", "goods").add("goodsId", g.getString("id"))
                    .add("goodsAttrId", "").add("goodsAttrName", "").add("cartNum", "" + num)
                    .add("isNew", "0").add("price", g.getString("price")));
            // total sums price times num exactly; for example, prices 12.5 and 3 with num 2 give
            // 31.0.
            total = total.add(new BigDecimal(g.getString("price")).multiply(new BigDecimal(num)));
        }
        StringBuilder ids = new StringBuilder();
        // Every cart line of every store is joined with commas, so lines left from earlier adds
        // are ordered too.
        for (Object c : JSON.parseArray(call("pay/myShopCar", null).data)) {
            for (Object l : ((JSONObject) c).getJSONArray("list")) {
                ids.append(ids.length() == 0 ? "" : ",").append(((JSONObject) l).getString("id"));
            }
        }
        // free sets the score to total × 100, cut to an integer: 31.0 gives "3100", and 12.345
        // gives "1234".
        String score = free ? total.movePointRight(2).toBigInteger().toString() : "0";
        // The user's diamonds are set to exactly that score, or 0 when not free.
        user().put("score", score);
        String id = call("pay/createOrder", new KHttpParam().add("name", "张三").add("phone", "13800000000")
                .add("address", "浙江省杭州市西湖区文三路1号").add("cartIds", ids.toString()).add("couponId", "")
                .add("couponPrice", "").add("totaloriginalPrice", total.toString()).add("useScore", score)
                .add("mark", "")).dataToObject().getString("mainOrderId");
        // Paying runs the exchange call on the new main order.
        if (paid) {
            call("https://shop.example/api/payExchange.php", new KHttpParam().add("order", id));
        }
        return id;
    }

    /**
     * The store ships the order.
     */
    static void ship(String id, String number) {
        call("order/shipOrder", new KHttpParam().add("orderId", id).add("expressType", "SF")
                .add("expressName", "顺丰速运").add("expressNumber", number));
    }

    /**
     * Returns null for an unknown id, so get and subId would then throw NullPointerException.
     */
    static Map<String, Object> order(String id) {
        for (Map<String, Object> o : AppTest.<List<Map<String, Object>>>server(OrderApi.class, "orders")) {
            if (id.equals(o.get("mainOrderId"))) {
                return o;
            }
        }
        return null;
    }

    /**
     * A missing key reads as "null".
     */
    static String get(String id, String key) {
        return String.valueOf(order(id).get(key));
    }

    static String status(String id) {
        return get(id, "orderStatus");
    }

    static String subId(String id) {
        // Returns the sub-order id of the order's first goods entry, reparsed through fastjson.
        return JSON.parseObject(order(id).toString()).getJSONArray("goodsMapList").getJSONObject(0).getString("orderId");
    }

    /**
     * Takes the newest refund; an empty list throws IndexOutOfBoundsException.
     */
    static JSONObject lastRefund() {
        List<Object> refunds = AppTest.server(OrderApi.class, "refunds");
        return JSON.parseObject(refunds.get(refunds.size() - 1).toString());
    }

    static int refunds() {
        return AppTest.<List<Object>>server(OrderApi.class, "refunds").size();
    }
}
