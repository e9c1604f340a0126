package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's orders, payments, express, after-sales and shipping addresses. An order
 * (mainOrderId) holds one sub-order (orderId) per store of its goods; its state moves as the user
 * acts: "0" unpaid, "1" paid, "2" shipped (by the store: order/shipOrder), "3" received, "4"
 * reviewed, "-4" closed (cancelled, or unpaid after 30 minutes).
 */
public class OrderApi {

    static final long PAY_SECONDS = 30 * 60;
    public static final JSONArray orders = new JSONArray();
    public static final JSONArray refunds = new JSONArray();
    /**
     * Each user's addresses by user id.
     */
    public static final Map<String, JSONArray> addresses = new HashMap<>();

    static void register() {
        ShopServer.route("pay/createOrder", OrderApi::createOrder);
        ShopServer.route("order/getOrderList", q -> {
            String uid = q.user().getString("id");
            String status = new String[]{null, "0", "1", "2", "3"}[Math.max(0, Math.min(4, q.getInt("type", 0)))];
            List<JSONObject> mine = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JSONObject o = state(orders.getJSONObject(i));
                if (o.getString("userId").equals(uid) && !o.getBooleanValue("deleted")
                        && (status == null || status.equals(o.getString("orderStatus")))) {
                    mine.add(o);
                }
            }
            int size = q.getInt("pageSize", 10), from = (q.getInt("page", 1) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, from); i < Math.min(mine.size(), from + size); i++) {
                JSONObject o = mine.get(i), row = new JSONObject(true);
                for (String k : new String[]{"mainOrderId", "vip", "originalPrice", "orderPrice",
                        "expressNumber", "expressType", "userPhone", "goodsMapList"}) {
                    row.put(k, o.get(k));
                }
                row.put("orderStatus", o.getIntValue("orderStatus"));
                page.add(row);
            }
            return page;
        });
        ShopServer.route("order/getOrdersNum", q -> {
            String uid = q.user().getString("id");
            int[] n = new int[4];
            for (int i = 0; i < orders.size(); i++) {
                JSONObject o = state(orders.getJSONObject(i));
                int s = o.getIntValue("orderStatus");
                if (o.getString("userId").equals(uid) && !o.getBooleanValue("deleted") && s >= 0 && s <= 3) {
                    n[s]++;
                }
            }
            int open = 0;
            for (int i = 0; i < refunds.size(); i++) {
                JSONObject r = refunds.getJSONObject(i);
                if (r.getString("userId").equals(uid) && !"3".equals(r.getString("refundStatus"))) {
                    open++;
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("notPayNum", "" + n[0]);
            d.put("notSendNum", "" + n[1]);
            d.put("notGotNum", "" + n[2]);
            d.put("notReplyNum", "" + n[3]);
            d.put("shouhou", "" + open);
            return d;
        });
        ShopServer.route("order/getOrderDetail", q -> {
            String sub = q.get("orderId");
            JSONObject o = mine(q, q.get("mainOrderId").isEmpty() ? sub : q.get("mainOrderId"));
            JSONObject d = new JSONObject(true);
            d.putAll(o);
            d.remove("track");
            d.put("orderId", sub.isEmpty() ? o.getString("mainOrderId") : sub);
            d.put("restPayTime", "" + Math.max(0, PAY_SECONDS - (now() - o.getLongValue("addTime"))));
            return d;
        });
        ShopServer.route("orderGetMainId.php", q -> mine(q, q.need("order", "缺少订单号")).getString("mainOrderId"));
        ShopServer.route("orderExpress.php", q -> {
            JSONObject o = mine(q, q.need("order", "缺少订单号")), d = new JSONObject(true);
            d.put("express_name", o.getString("expressName"));
            d.put("express_number", o.getString("expressNumber"));
            d.put("express_type", o.getString("expressType"));
            d.put("express_time", o.getString("expressTime"));
            return d;
        });
        ShopServer.route("order/cancelOrder", q -> {
            JSONObject o = mine(q, q.need("mainOrderId", "缺少订单号"));
            need(o, "0", "订单已支付或已关闭，无法取消");
            close(o, q.get("closeMark"));
            return new ShopServer.Said("订单已取消", null);
        });
        ShopServer.route("order/confirmReceiving", q -> {
            JSONObject o = mine(q, q.need("orderId", "缺少订单号"));
            need(o, "2", "订单尚未发货");
            o.put("orderStatus", "3");
            o.put("receiveTime", "" + now());
            step(o, "已签收，签收人：" + o.getString("realName"));
            return new ShopServer.Said("已确认收货", null);
        });
        ShopServer.route("deleteOrder.php", q -> {
            JSONObject o = mine(q, q.need("order", "缺少订单号"));
            if (!"-4".equals(o.getString("orderStatus")) && !"4".equals(o.getString("orderStatus"))) {
                throw new ShopServer.Fail("只能删除已关闭或已完成的订单");
            }
            o.put("deleted", true);
            return null;
        });
        ShopServer.route("payExchange.php", q -> {
            JSONObject o = mine(q, q.need("order", "缺少订单号"));
            need(o, "0", "订单已支付或已关闭");
            if (money(o.getString("orderPrice")).signum() > 0) {
                throw new ShopServer.Fail("订单需要支付");
            }
            o.put("orderStatus", "1");
            o.put("payTime", "" + now());
            if ("1".equals(o.getString("vip"))) {
                q.user().put("svip", "1");
            }
            return null;
        });
        ShopServer.route("wxpay.php", q -> {
            JSONObject o = toPay(q), d = new JSONObject(true);
            // WeChat Pay signs app-payment fields with the merchant key, as MD5 or HMAC-SHA256
            // over the sorted fields; here appid and sign are only hex Java string hash codes, and
            // partnerid is a fixed value.
            d.put("appid", "wx" + Integer.toHexString("shop".hashCode()));
            d.put("partnerid", "1900000109");
            d.put("prepayid", "wx" + o.getString("mainOrderId") + now());
            d.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            d.put("timestamp", "" + now());
            d.put("sign", Integer.toHexString(d.toJSONString().hashCode()).toUpperCase());
            return d;
        });
        ShopServer.route("pay/toReceiptZfb", q -> {
            JSONObject o = toPay(q), biz = new JSONObject(true);
            biz.put("out_trade_no", o.getString("mainOrderId"));
            biz.put("total_amount", o.getString("orderPrice"));
            biz.put("subject", "订单" + o.getString("mainOrderId"));
            // An Alipay order string for alipay.trade.app.pay carries sign_type and sign and
            // URL-encodes its values; this one has no signature, leaves biz_content unencoded and
            // uses a fixed app_id.
            return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp="
                    + now() + "&biz_content=" + biz.toJSONString();
        });
        ShopServer.route("order/shipOrder", q -> {
            // the store's side, which the app has no screen for
            JSONObject o = find(q.need("orderId", "缺少订单号"));
            if (o == null) {
                throw new ShopServer.Fail("订单不存在");
            }
            need(o, "1", "订单未支付或已发货");
            o.put("orderStatus", "2");
            o.put("expressType", q.need("expressType", "缺少快递公司"));
            o.put("expressName", q.get("expressName"));
            o.put("expressNumber", q.need("expressNumber", "缺少快递单号"));
            o.put("expressTime", "" + now());
            step(o, "【" + q.get("expressName") + "】已揽收");
            return null;
        });
        ShopServer.route("order/trackingInfo", q -> {
            String number = q.need("expressNumber", "缺少快递单号");
            JSONObject d = new JSONObject(true), result = new JSONObject(true);
            d.put("status", "205");
            d.put("msg", "没有查询到物流信息");
            result.put("list", new JSONArray());
            for (int i = 0; i < orders.size(); i++) {
                if (number.equals(orders.getJSONObject(i).getString("expressNumber"))) {
                    d.put("status", "0");
                    d.put("msg", "ok");
                    result.put("list", orders.getJSONObject(i).getJSONArray("track"));
                }
            }
            d.put("result", result);
            return d;
        });
        ShopServer.route("order/askForRefund", q -> {
            JSONObject u = q.user(), o = mine(q, q.need("orderId", "缺少订单号"));
            int s = o.getIntValue("orderStatus");
            if (s < 1 || s > 3) {
                throw new ShopServer.Fail("订单不能申请售后");
            }
            if (!"0".equals(o.getString("refundStatus"))) {
                throw new ShopServer.Fail("售后已申请");
            }
            JSONObject store = subOrder(o, q.get("orderId"));
            BigDecimal price = money(q.need("refundPrice", "请输入退款金额")), max = BigDecimal.ZERO;
            for (Object g : store.getJSONArray("goodsList")) {
                max = max.add(money(((JSONObject) g).getString("total_price")));
            }
            if (price.signum() <= 0 || price.compareTo(max) > 0) {
                throw new ShopServer.Fail("退款金额最多" + max + "元");
            }
            JSONObject r = new JSONObject(true);
            r.put("id", "" + Db.newId());
            r.put("userId", u.getString("id"));
            r.put("mainOrderId", o.getString("mainOrderId"));
            r.put("orderId", store.getString("orderId"));
            r.put("storeName", store.getString("storeName"));
            r.put("goodsName", store.getJSONArray("goodsList").getJSONObject(0).getString("goods_name"));
            r.put("orderPrice", price.setScale(2, RoundingMode.HALF_UP).toString());
            r.put("refundStatus", "1");
            for (String k : new String[]{"isRecived", "refundExplain", "refundImg", "refundType"}) {
                r.put(k, q.get(k));
            }
            refunds.add(r);
            o.put("refundStatus", "1");
            return null;
        });
        ShopServer.route("order/getRefundList", q -> {
            String uid = q.user().getString("id");
            JSONArray list = new JSONArray();
            for (int i = refunds.size() - 1; i >= 0; i--) {
                if (refunds.getJSONObject(i).getString("userId").equals(uid)) {
                    list.add(refunds.getJSONObject(i));
                }
            }
            return list;
        });
        addressRoutes();
    }

    /**
     * pay/createOrder: an order of the user's cart lines cartIds (as pay/myShopCar lists them),
     * less the coupon (as pay/getMyCouponList offers it for the total) and the diamonds (100 a
     * yuan) it uses; the lines leave the cart (pay/deleteShopCar).
     */
    static Object createOrder(ShopServer.Req q) throws Exception {
        JSONObject u = q.user();
        List<String> ids = Arrays.asList(q.need("cartIds", "请选择商品").split(","));
        List<JSONObject> stores = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        boolean vip = false;
        for (Object c : (JSONArray) ask(q, "pay/myShopCar")) {
            JSONObject cart = (JSONObject) c, store = new JSONObject(true);
            store.put("orderId", "" + Db.newId());
            store.put("storeId", cart.getString("storeId"));
            store.put("storeName", cart.getString("shopName"));
            store.put("goodsList", new JSONArray());
            for (Object l : cart.getJSONArray("list")) {
                JSONObject line = (JSONObject) l, goods = Db.find("goods", line.getString("goods_id"));
                if (!ids.contains(line.getString("id"))) {
                    continue;
                }
                BigDecimal price = money(line.getString("per_price"));
                BigDecimal sum = price.multiply(new BigDecimal(line.getString("cart_num")));
                JSONObject g = new JSONObject(true);
                g.put("goods_id", line.getString("goods_id"));
                g.put("img", goods.getString("logo"));
                g.put("goods_name", goods.getString("goods_name"));
                g.put("attr", line.getString("attr"));
                g.put("per_price", price.setScale(2, RoundingMode.HALF_UP).toString());
                g.put("num", line.getString("cart_num"));
                g.put("total_price", sum.setScale(2, RoundingMode.HALF_UP).toString());
                store.getJSONArray("goodsList").add(g);
                total = total.add(sum);
                vip |= "true".equals(goods.getString("isVip"));
            }
            if (!store.getJSONArray("goodsList").isEmpty()) {
                stores.add(store);
            }
        }
        if (stores.isEmpty()) {
            throw new ShopServer.Fail("请选择商品");
        }
        BigDecimal coupon = BigDecimal.ZERO;
        if (!q.get("couponId").isEmpty()) {
            JSONObject c = null;
            for (Object o : (JSONArray) ask(q, "pay/getMyCouponList", "orderPrice", total.toString())) {
                if (q.get("couponId").equals(((JSONObject) o).getString("id")) && "1".equals(((JSONObject) o).getString("useflag"))) {
                    c = (JSONObject) o;
                }
            }
            if (c == null) {
                throw new ShopServer.Fail("优惠券不可用");
            }
            coupon = money(c.getString("coupon_price"));
        }
        int score = q.getInt("useScore", 0);
        if (score < 0 || score > u.getIntValue("score")) {
            throw new ShopServer.Fail("钻石不足");
        }
        ask(q, "pay/deleteShopCar", "ids", q.get("cartIds"));
        u.put("score", "" + (u.getIntValue("score") - score));
        BigDecimal pay = total.subtract(coupon).subtract(new BigDecimal(score).movePointLeft(2)).max(BigDecimal.ZERO);
        String mainOrderId = "" + Db.newId();
        JSONObject o = new JSONObject(true);
        o.put("mainOrderId", mainOrderId);
        o.put("userId", u.getString("id"));
        o.put("orderStatus", "0");
        o.put("refundStatus", "0");
        o.put("vip", vip ? "1" : "0");
        o.put("realName", q.get("name"));
        o.put("userPhone", q.get("phone"));
        o.put("userAddress", q.get("address"));
        o.put("mark", q.get("mark"));
        o.put("originalPrice", total.setScale(2, RoundingMode.HALF_UP).toString());
        o.put("couponId", q.get("couponId"));
        o.put("couponUseMoney", coupon.setScale(2, RoundingMode.HALF_UP).toString());
        o.put("storeDiscount", "0.00");
        o.put("useScore", "" + score);
        o.put("orderPrice", pay.setScale(2, RoundingMode.HALF_UP).toString());
        o.put("addTime", "" + now());
        o.put("goodsMapList", new JSONArray(new ArrayList<>(stores)));
        o.put("track", new JSONArray());
        orders.add(o);
        JSONObject d = new JSONObject(true);
        d.put("mainOrderId", mainOrderId);
        return d;
    }

    /**
     * Answers another call of this server for the request's user: its data, or its refusal.
     */
    static Object ask(ShopServer.Req q, String name, String... params) throws ShopServer.Fail {
        ShopServer.Req r = new ShopServer.Req();
        r.token = q.token;
        for (int i = 0; i < params.length; i += 2) {
            r.params.put(params[i], params[i + 1]);
        }
        JSONObject a = JSON.parseObject(ShopServer.answer(name, r));
        if (a.getIntValue("flag") != 1) {
            throw new ShopServer.Fail(a.getIntValue("flag"), a.getString("msg"));
        }
        return a.get("data");
    }

    /**
     * The open (not closed) order that uses the user's coupon, or null: such a coupon is used.
     */
    public static String couponOrder(String couponId) {
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = state(orders.getJSONObject(i));
            if (couponId.equals(o.getString("couponId")) && !"-4".equals(o.getString("orderStatus"))) {
                return o.getString("mainOrderId");
            }
        }
        return null;
    }

    /**
     * review.php marks the order of a review as reviewed.
     */
    public static void reviewed(String orderId) {
        JSONObject o = find(orderId);
        if (o != null && "3".equals(o.getString("orderStatus"))) {
            o.put("orderStatus", "4");
            o.put("evaluateTime", "" + now());
        }
    }

    /**
     * The unpaid order that wxpay.php and pay/toReceiptZfb start paying, for exactly its price.
     */
    static JSONObject toPay(ShopServer.Req q) throws ShopServer.Fail {
        JSONObject o = mine(q, q.need("mainOrderId", "缺少订单号"));
        need(o, "0", "订单已支付或已关闭");
        if (money(q.get("txAmt")).compareTo(money(o.getString("orderPrice"))) != 0) {
            throw new ShopServer.Fail("支付金额不符");
        }
        return o;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static BigDecimal money(String s) throws ShopServer.Fail {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            throw new ShopServer.Fail("金额有误");
        }
    }

    /**
     * The order of a main or sub-order id, or null.
     */
    static JSONObject find(String id) {
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (id.equals(o.getString("mainOrderId")) || subOrder(o, id) != null) {
                return state(o);
            }
        }
        return null;
    }

    static JSONObject subOrder(JSONObject o, String orderId) {
        JSONArray subs = o.getJSONArray("goodsMapList");
        for (int i = 0; subs != null && i < subs.size(); i++) {
            if (subs.getJSONObject(i).getString("orderId").equals(orderId)) {
                return subs.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The user's order of a main or sub-order id; refuses a missing, deleted or other user's one.
     */
    static JSONObject mine(ShopServer.Req q, String id) throws ShopServer.Fail {
        String uid = q.user().getString("id");
        JSONObject o = find(id);
        if (o == null || !o.getString("userId").equals(uid) || o.getBooleanValue("deleted")) {
            throw new ShopServer.Fail("订单不存在");
        }
        return o;
    }

    static void need(JSONObject o, String status, String msg) throws ShopServer.Fail {
        if (!status.equals(o.getString("orderStatus"))) {
            throw new ShopServer.Fail(msg);
        }
    }

    /**
     * Closes an unpaid order that has outlived its pay time.
     */
    static JSONObject state(JSONObject o) {
        if ("0".equals(o.getString("orderStatus")) && now() - o.getLongValue("addTime") >= PAY_SECONDS) {
            close(o, "超时未支付");
        }
        return o;
    }

    /**
     * Closes an unpaid order; its diamonds go back to the user and its coupon is free again.
     */
    static void close(JSONObject o, String mark) {
        o.put("orderStatus", "-4");
        o.put("closeMark", mark);
        JSONObject u = Db.userById(o.getString("userId"));
        u.put("score", "" + (u.getIntValue("score") + o.getIntValue("useScore")));
    }

    /**
     * Adds a tracking step, newest first.
     */
    static void step(JSONObject o, String status) {
        JSONObject s = new JSONObject(true);
        s.put("status", status);
        s.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.getJSONArray("track").add(0, s);
    }

    /**
     * user/userAddress, saveUserAddress, updateUserAddress, deleteUserAddress: the user's
     * addresses; at most one is the default ("isDefault" "1").
     */
    static void addressRoutes() {
        ShopServer.route("user/userAddress", q -> list(q));
        ShopServer.route("user/saveUserAddress", q -> {
            JSONObject a = new JSONObject(true);
            a.put("id", "" + Db.newId());
            fill(q, a);
            list(q).add(a);
            return new ShopServer.Said("保存成功", null);
        });
        ShopServer.route("user/updateUserAddress", q -> {
            fill(q, address(q));
            return new ShopServer.Said("保存成功", null);
        });
        ShopServer.route("user/deleteUserAddress", q -> {
            list(q).remove(address(q));
            return new ShopServer.Said("删除成功", null);
        });
    }

    static JSONArray list(ShopServer.Req q) throws ShopServer.Fail {
        return addresses.computeIfAbsent(q.user().getString("id"), k -> new JSONArray());
    }

    static JSONObject address(ShopServer.Req q) throws ShopServer.Fail {
        String id = q.need("id", "缺少地址");
        for (Object a : list(q)) {
            if (((JSONObject) a).getString("id").equals(id)) {
                return (JSONObject) a;
            }
        }
        throw new ShopServer.Fail("地址不存在");
    }

    static void fill(ShopServer.Req q, JSONObject a) throws ShopServer.Fail {
        a.put("real_name", q.need("name", "请输入收货人姓名"));
        a.put("phone", q.need("phone", "请输入收货人电话"));
        a.put("fullcityname", q.need("fullcityname", "请选择收货人地址"));
        a.put("detail", q.need("detail", "请输入收货人详细地址"));
        boolean def = "1".equals(q.get("isDefault"));
        if (def) {
            for (Object b : list(q)) {
                ((JSONObject) b).put("isDefault", "0");
            }
        }
        a.put("isDefault", def ? "1" : "0");
    }
}
