package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's goods details, collections, VIP and new goods lists, reviews, the user's
 * diamonds, and the coupon centre with the coupons each user took.
 */
public class GoodsApi {

    /**
     * The goods ids each user (by user id) collected, in the order collected.
     */
    public static final Map<String, Set<String>> collects = new HashMap<>();
    /**
     * The coupons each user (by user id) took: {id, coupon_id, title, coupon_title, coupon_price,
     * use_min_price, start_time, end_time, …}. One is used while an open order names it
     * ({@link OrderApi#couponOrder}).
     */
    public static final Map<String, JSONArray> coupons = new HashMap<>();
    /**
     * The reviews, oldest first: {goods, store, user, order, stars, nickname, review, photo, time}.
     */
    public static final JSONArray reviews = new JSONArray();

    static void register() {
        ShopServer.route("goods/getGoodsDetail", GoodsApi::detail);
        ShopServer.route("goods/checkGoodsCollect", q -> flag(collected(q.user()).contains(q.get("goodsId")) ? 1 : 0));
        ShopServer.route("goods/checkStoreCollect", q -> flag(StoreApi.isFollowing(q.user().getString("id"), q.get("storeId")) ? "1" : "0"));
        ShopServer.route("goods/goodsCollect", q -> {
            Set<String> mine = collected(q.user());
            String gid = goods(q.get("goodsId")).getString("id");
            if ("1".equals(q.get("collectFlag"))) {
                mine.add(gid);
            } else {
                mine.remove(gid);
            }
            return new ShopServer.Said("操作成功", null);
        });
        ShopServer.route("goods/getMyCollectGoods", q -> {
            JSONArray out = new JSONArray();
            for (String gid : collected(q.user())) {
                out.add(0, goods(gid));
            }
            return StoreApi.page(out, q);
        });
        ShopServer.route("goods/getVipGoodsList", q -> StoreApi.page(StoreApi.goods(g -> "true".equals(g.getString("isVip"))), q));
        ShopServer.route("goods/getNewGoodsList", q -> StoreApi.page(StoreApi.goods(g -> g.getIntValue("is_new") == 1), q));
        // the recommended goods: the ordinary ones, best sellers first
        ShopServer.route("goods/getGoodsRecommendList", q -> StoreApi.sort(StoreApi.goods(g -> !"true".equals(g.getString("isVip"))), "sales", "2"));
        ShopServer.route("review_read.php", q -> {
            JSONArray out = new JSONArray();
            for (int i = reviews.size() - 1; i >= 0; i--) {
                if (reviews.getJSONObject(i).getString("goods").equals(q.get("goods"))) {
                    out.add(reviews.getJSONObject(i));
                }
            }
            return out;
        });
        ShopServer.route("review.php", q -> {
            JSONObject u = q.user();
            JSONObject r = new JSONObject(true);
            r.put("goods", goods(q.get("goods")).getString("id"));
            r.put("store", q.get("store"));
            r.put("user", u.getString("id"));
            r.put("order", q.get("order"));
            r.put("stars", Math.round(Float.parseFloat(q.need("stars", "请打分"))));
            r.put("nickname", u.getString("nickname"));
            r.put("review", q.get("review"));
            r.put("photo", q.get("photo").isEmpty() ? null : q.get("photo"));
            r.put("time", "" + System.currentTimeMillis() / 1000);
            reviews.add(r);
            OrderApi.reviewed(q.get("order"));
            return null;
        });
        ShopServer.route("pay/getMyScore", q -> {
            JSONObject d = new JSONObject(true);
            int score = q.user().getIntValue("score");
            d.put("score", "" + score);
            d.put("money", new BigDecimal(score).movePointLeft(2).toString());
            return d;
        });
        ShopServer.route("pay/getCouponList", q -> {
            JSONArray out = new JSONArray();
            for (Object o : Db.seed.getJSONArray("coupons")) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                c.put("remain_count", "" + (c.getIntValue("total_count") - taken(c.getString("id"), null)));
                out.add(c);
            }
            return out;
        });
        ShopServer.route("pay/getCoupon", q -> {
            JSONObject u = q.user();
            JSONObject c = Db.find("coupons", q.get("couponId"));
            if (c == null) {
                throw new ShopServer.Fail("优惠券不存在");
            }
            if (taken(c.getString("id"), u.getString("id")) >= c.getIntValue("single_count")) {
                throw new ShopServer.Fail("您已领取过该优惠券");
            }
            if (taken(c.getString("id"), null) >= c.getIntValue("total_count")) {
                throw new ShopServer.Fail("优惠券已领完");
            }
            long now = System.currentTimeMillis() / 1000;
            JSONObject m = new JSONObject(true);
            m.put("id", "" + Db.newId());
            m.put("coupon_id", c.getString("id"));
            m.put("title", c.getString("title"));
            m.put("coupon_title", c.getString("title"));
            m.put("coupon_price", c.getString("coupon_price"));
            m.put("use_min_price", c.getString("use_min_price"));
            m.put("validity", c.getString("validity"));
            m.put("user_id", u.getString("id"));
            m.put("add_time", "" + now);
            m.put("start_time", "" + now);
            m.put("end_time", "1".equals(c.getString("is_permanent")) ? c.getString("end_time") : "" + (now + c.getLongValue("validity") * 86400));
            m.put("status", "0");
            mine(u).add(m);
            return new ShopServer.Said("领取成功", null);
        });
        // the coupons not used nor expired; with orderPrice, useflag "1" marks those the price
        // reaches, the usable ones first and the largest of them first
        ShopServer.route("pay/getMyCouponList", q -> {
            long now = System.currentTimeMillis() / 1000;
            JSONArray out = new JSONArray();
            for (Object o : mine(q.user())) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                if (OrderApi.couponOrder(c.getString("id")) == null && c.getLongValue("end_time") > now) {
                    boolean use = q.get("orderPrice").isEmpty()
                            || new BigDecimal(q.get("orderPrice")).compareTo(new BigDecimal(c.getString("use_min_price"))) >= 0;
                    c.put("useflag", use ? "1" : "0");
                    out.add(c);
                }
            }
            out.sort(Comparator.comparing((Object c) -> ((JSONObject) c).getString("useflag")).reversed()
                    .thenComparing(c -> -((JSONObject) c).getDoubleValue("coupon_price")));
            return out;
        });
        // "1" when the centre holds a coupon the user (or a visitor) can still take
        ShopServer.route("pay/checkCouponList", q -> {
            JSONObject u = Db.userByToken(q.token);
            for (Object o : Db.seed.getJSONArray("coupons")) {
                JSONObject c = (JSONObject) o;
                if (taken(c.getString("id"), null) < c.getIntValue("total_count")
                        && (u == null || taken(c.getString("id"), u.getString("id")) < c.getIntValue("single_count"))) {
                    return flag("1");
                }
            }
            return flag("0");
        });
    }

    /**
     * goods/getGoodsDetail {goodsId}: the goods with its store, the user's collect and follow
     * flags, three more goods of its store and four of the others by sales.
     */
    static Object detail(ShopServer.Req q) throws ShopServer.Fail {
        JSONObject g = (JSONObject) goods(q.get("goodsId")).clone();
        JSONObject u = Db.userByToken(q.token);
        String sid = g.getString("store_id");
        JSONObject store = StoreApi.store(sid);
        JSONArray mine = StoreApi.goods(o -> sid.equals(o.getString("store_id")));
        g.put("shopName", store.getString("name"));
        g.put("storeLogo", store.getString("logo"));
        g.put("shopGoodsNum", "" + mine.size());
        g.put("collectFlag", u != null && collected(u).contains(g.getString("id")) ? 1 : 0);
        g.put("collectStoreFlag", u != null && StoreApi.isFollowing(u.getString("id"), sid) ? "1" : "0");
        mine.removeIf(o -> ((JSONObject) o).getString("id").equals(g.getString("id")));
        g.put("storetuijianList", brief(mine, 3));
        g.put("tuijianList", brief(StoreApi.sort(StoreApi.goods(o -> !o.getString("id").equals(g.getString("id"))), "sales", "2"), 4));
        return g;
    }

    /**
     * The first n goods of the list with their list fields, each a copy of its own.
     */
    static JSONArray brief(JSONArray list, int n) {
        JSONArray out = new JSONArray();
        for (Object o : list.subList(0, Math.min(n, list.size()))) {
            JSONObject b = new JSONObject(true);
            for (String k : new String[]{"id", "store_id", "goods_name", "logo", "price", "market_price", "sales"}) {
                b.put(k, ((JSONObject) o).get(k));
            }
            out.add(b);
        }
        return out;
    }

    static JSONObject goods(String id) throws ShopServer.Fail {
        JSONObject g = Db.find("goods", id);
        if (g == null) {
            throw new ShopServer.Fail("商品不存在");
        }
        return g;
    }

    static Set<String> collected(JSONObject user) {
        return collects.computeIfAbsent(user.getString("id"), k -> new LinkedHashSet<>());
    }

    static JSONArray mine(JSONObject user) {
        return coupons.computeIfAbsent(user.getString("id"), k -> new JSONArray());
    }

    /**
     * How many of the centre's coupon the user (by id), or everyone (null), took.
     */
    static int taken(String couponId, String userId) {
        int n = 0;
        for (Map.Entry<String, JSONArray> e : coupons.entrySet()) {
            for (Object o : e.getValue()) {
                if ((userId == null || userId.equals(e.getKey())) && couponId.equals(((JSONObject) o).getString("coupon_id"))) {
                    n++;
                }
            }
        }
        return n;
    }

    static JSONObject flag(Object flag) {
        JSONObject d = new JSONObject();
        d.put("flag", flag);
        return d;
    }
}
