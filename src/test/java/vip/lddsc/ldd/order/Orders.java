package vip.lddsc.ldd.order;

import static vip.lddsc.ldd.AppTest.call;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpParam;

import java.math.BigDecimal;

import stubserver.Db;
import stubserver.OrderApi;
import vip.lddsc.ldd.LDDApp;

/**
 * Orders made for the tests through the app's calls: the cart, checkout, a payment with diamonds
 * and the store shipping it.
 */
class Orders {

    /**
     * A non-VIP seed goods of the store without SKUs.
     */
    static JSONObject goods(String storeId) {
        for (Object o : Db.seed.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            if (storeId.equals(g.getString("store_id")) && !"true".equals(g.getString("isVip"))
                    && g.getJSONArray("goodsAttrValueList").isEmpty()) {
                return g;
            }
        }
        throw new AssertionError("no goods of store " + storeId);
    }

    /**
     * Puts num of the goods of each store in the cart and checks them out, all with diamonds when
     * free; paid pays that free order. Answers the main order id.
     */
    static String buy(boolean paid, int num, String... storeIds) {
        return buy(paid, paid, num, storeIds);
    }

    static String buy(boolean free, boolean paid, int num, String... storeIds) {
        BigDecimal total = BigDecimal.ZERO;
        for (String s : storeIds) {
            JSONObject g = goods(s);
            call("pay/addShopCar", new KHttpParam().add("type", "goods").add("goodsId", g.getString("id"))
                    .add("goodsAttrId", "").add("goodsAttrName", "").add("cartNum", "" + num)
                    .add("isNew", "0").add("price", g.getString("price")));
            total = total.add(new BigDecimal(g.getString("price")).multiply(new BigDecimal(num)));
        }
        StringBuilder ids = new StringBuilder();
        for (Object c : JSON.parseArray(call("pay/myShopCar", null).data)) {
            for (Object l : ((JSONObject) c).getJSONArray("list")) {
                ids.append(ids.length() == 0 ? "" : ",").append(((JSONObject) l).getString("id"));
            }
        }
        String score = free ? total.movePointRight(2).toBigInteger().toString() : "0";
        Db.userById(LDDApp.getInstance().userBean.getId()).put("score", score);
        String id = call("pay/createOrder", new KHttpParam().add("name", "张三").add("phone", "13800000000")
                .add("address", "浙江省杭州市西湖区文三路1号").add("cartIds", ids.toString()).add("couponId", "")
                .add("couponPrice", "").add("totaloriginalPrice", total.toString()).add("useScore", score)
                .add("mark", "")).dataToObject().getString("mainOrderId");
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

    static JSONObject order(String id) {
        for (Object o : OrderApi.orders) {
            if (id.equals(((JSONObject) o).getString("mainOrderId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static String status(String id) {
        return order(id).getString("orderStatus");
    }

    static String subId(String id) {
        return ((JSONArray) order(id).get("goodsMapList")).getJSONObject(0).getString("orderId");
    }
}
