package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's home pages (banners, sub-categories, category and promoted goods, hot and
 * 9.9 goods), the my page's counts and withdrawal condition, and each user's cart.
 */
public class MainApi {

    /**
     * Each user's (by user id) cart lines, oldest first: {id, goods_id, store_id, goods_name, logo,
     * attr_id, attr, per_price, cart_num}. A "buy now" line is a line of its own.
     */
    public static final Map<String, JSONArray> carts = new HashMap<>();

    static void register() {
        ShopServer.route("scrocomment/MainScro", q -> banners(""));
        ShopServer.route("scrocomment/CatIdScro", q -> banners(q.get("catId")));
        ShopServer.route("cate/getThirdCateList", q -> {
            JSONObject main = Db.find("categories", q.get("id"));
            if (main == null) {
                throw new ShopServer.Fail("分类不存在");
            }
            JSONArray out = new JSONArray();
            for (Object sub : main.getJSONArray("children")) {
                for (Object t : ((JSONObject) sub).getJSONArray("children")) {
                    JSONObject c = StoreApi.cat((JSONObject) t);
                    c.put("pid", ((JSONObject) sub).get("id"));
                    out.add(c);
                }
            }
            return out;
        });
        // a category's goods, the most sold first; the promoted ones come with ztc_goods_as_BaseGoodBean.php
        ShopServer.route("get_cat_recommend_list.php", q -> StoreApi.sort(
                StoreApi.goods(g -> inCat(g, q.get("cat")) && g.getIntValue("ztc") <= 0), "sales", "2"));
        // the promoted goods (of category cat, if sent) not in the list "goods"
        ShopServer.route("ztc_goods_as_BaseGoodBean.php", q -> {
            List<String> ids = Arrays.asList(q.get("goods").split(","));
            JSONArray out = new JSONArray();
            for (Object g : StoreApi.goods(g -> g.getIntValue("ztc") > 0 && !ids.contains(g.getString("id"))
                    && (q.get("cat").isEmpty() || inCat(g, q.get("cat"))))) {
                JSONObject b = (JSONObject) ((JSONObject) g).clone();
                b.put("ad_flag", "1");
                out.add(b);
            }
            return out;
        });
        ShopServer.route("goods/getHotGoodsList", q -> StoreApi.page(StoreApi.sort(StoreApi.goods(g -> true), "sales", "2"), q));
        ShopServer.route("goods/get99GoodsList", q -> StoreApi.page(
                StoreApi.goods(g -> g.getBigDecimal("price").compareTo(new BigDecimal("9.9")) <= 0), q));
        ShopServer.route("user/profile_collects", q -> {
            JSONObject u = q.user();
            JSONObject b = new JSONObject(true);
            b.put("goods", GoodsApi.collected(u).size());
            b.put("stores", StoreApi.followed(u.getString("id")).size());
            b.put("coupon", GoodsApi.coupons.getOrDefault(u.getString("id"), new JSONArray()).size());
            return b;
        });
        // num: the days on which the user finished the hearts task (WATCHES reward videos)
        ShopServer.route("tixianCondition.php", q -> {
            if (Db.userById(q.get("user")) == null) {
                throw new ShopServer.Fail("用户不存在");
            }
            int num = 0;
            Map<?, ?> days = WelfareApi.watches.getOrDefault(q.get("user"), new HashMap<>());
            for (Object day : days.values()) {
                num += ((List<?>) day).size() >= WelfareApi.WATCHES ? 1 : 0;
            }
            JSONObject b = new JSONObject();
            b.put("num", num);
            return b;
        });
        ShopServer.route("pay/addShopCar", MainApi::addShopCar);
        ShopServer.route("pay/myShopCar", q -> {
            JSONArray shops = new JSONArray();
            for (Object o : cart(q)) {
                JSONObject line = (JSONObject) o, shop = null;
                for (Object s : shops) {
                    shop = line.getString("store_id").equals(((JSONObject) s).getString("storeId")) ? (JSONObject) s : shop;
                }
                if (shop == null) {
                    JSONObject store = Db.find("stores", line.getString("store_id"));
                    shop = new JSONObject(true);
                    shop.put("storeId", line.getString("store_id"));
                    shop.put("shopName", store == null ? "" : store.getString("name"));
                    shop.put("storeLogo", store == null ? null : store.getString("logo"));
                    shop.put("list", new JSONArray());
                    shops.add(shop);
                }
                shop.getJSONArray("list").add(line);
            }
            return shops;
        });
        ShopServer.route("pay/changeShopNum", q -> {
            JSONObject line = line(q, q.get("cartId"));
            int num = line.getIntValue("cart_num") + q.getInt("num", 0);
            if (num < 1) {
                throw new ShopServer.Fail("数量不能少于1");
            }
            if (num > stock(line.getString("goods_id"), line.getString("attr_id"))) {
                throw new ShopServer.Fail("库存不足");
            }
            line.put("cart_num", "" + num);
            return null;
        });
        ShopServer.route("pay/deleteShopCar", q -> {
            JSONArray cart = cart(q);
            for (String id : q.need("ids", "请选择商品").split(",")) {
                cart.remove(line(q, id));
            }
            return null;
        });
    }

    /**
     * pay/addShopCar: isNew "0" adds cartNum to the user's line of that goods and SKU (or a new
     * line), "1" (buy now) makes a line of its own and answers it. The price is the SKU's (sj) or
     * the goods'.
     */
    static Object addShopCar(ShopServer.Req q) throws ShopServer.Fail {
        JSONArray cart = cart(q);
        JSONObject g = Db.find("goods", q.get("goodsId"));
        if (g == null) {
            throw new ShopServer.Fail("商品不存在");
        }
        JSONObject sku = null;
        for (Object s : g.getJSONArray("goodsAttrValueList")) {
            sku = q.get("goodsAttrId").equals(((JSONObject) s).getString("id")) ? (JSONObject) s : sku;
        }
        if (sku == null && !g.getJSONArray("goodsAttrValueList").isEmpty()) {
            throw new ShopServer.Fail("请选择规格");
        }
        String attrId = sku == null ? "" : sku.getString("id");
        int num = q.getInt("cartNum", 0);
        JSONObject line = null;
        for (Object o : "1".equals(q.get("isNew")) ? new JSONArray() : cart) {
            JSONObject l = (JSONObject) o;
            line = l.getString("goods_id").equals(g.getString("id")) && l.getString("attr_id").equals(attrId) ? l : line;
        }
        int total = num + (line == null ? 0 : line.getIntValue("cart_num"));
        if (num < 1 || total > stock(g.getString("id"), attrId)) {
            throw new ShopServer.Fail(num < 1 ? "数量不能少于1" : "库存不足");
        }
        if (line == null) {
            line = new JSONObject(true);
            line.put("id", "" + Db.newId());
            line.put("goods_id", g.getString("id"));
            line.put("store_id", g.getString("store_id"));
            line.put("goods_name", g.getString("goods_name"));
            line.put("logo", sku == null ? g.getString("logo") : sku.getString("img"));
            line.put("attr_id", attrId);
            line.put("attr", sku == null ? "" : q.get("goodsAttrName"));
            line.put("per_price", sku == null ? g.getString("price") : sku.getString("sj"));
            cart.add(line);
        }
        line.put("cart_num", "" + total);
        return "1".equals(q.get("isNew")) ? line : null;
    }

    static JSONArray cart(ShopServer.Req q) throws ShopServer.Fail {
        return carts.computeIfAbsent(q.user().getString("id"), k -> new JSONArray());
    }

    static JSONObject line(ShopServer.Req q, String id) throws ShopServer.Fail {
        for (Object o : cart(q)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new ShopServer.Fail("购物车里没有这件商品");
    }

    /**
     * The stock of the goods' SKU (kc), or of the goods when attrId is "".
     */
    static int stock(String goodsId, String attrId) {
        JSONObject g = Db.find("goods", goodsId);
        for (Object s : g.getJSONArray("goodsAttrValueList")) {
            if (((JSONObject) s).getString("id").equals(attrId)) {
                return ((JSONObject) s).getIntValue("kc");
            }
        }
        return g.getIntValue("stock");
    }

    /**
     * Whether the goods' category (cat_id) is the category id or below it.
     */
    static boolean inCat(JSONObject g, String id) {
        JSONObject c = StoreApi.findCat(Db.seed.getJSONArray("categories"), id);
        return c != null && StoreApi.findCat(new JSONArray(Arrays.<Object>asList(c)), g.getString("cat_id")) != null;
    }

    /**
     * The seed banners of the category ("" for the home page): {img, goods_id}.
     */
    static JSONArray banners(String cat) {
        JSONArray out = new JSONArray();
        for (Object o : Db.seed.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            if (cat.equals(b.getString("cat") == null ? "" : b.getString("cat"))) {
                JSONObject p = new JSONObject(true);
                p.put("img", b.get("img"));
                p.put("goods_id", b.get("goods_id"));
                out.add(p);
            }
        }
        return out;
    }
}
