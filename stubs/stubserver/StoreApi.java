package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The stand-in server's stores and categories: the category tree, store pages, follows per user,
 * a store's goods by category in the 综合/销量/价格 orders, goods by category and by search, and
 * promoted (ztc &gt; 0) goods with their clicks.
 */
public class StoreApi {

    /**
     * The store ids each user (by user id) follows, in the order followed.
     */
    public static final Map<String, Set<String>> follows = new HashMap<>();
    /**
     * Clicks on promoted goods: {id, store_id, user}.
     */
    public static final List<Map<String, String>> ztcClicks = new ArrayList<>();

    static void register() {
        ShopServer.route("cate/getMainCateList", q -> {
            JSONArray out = new JSONArray();
            for (Object c : Db.seed.getJSONArray("categories")) {
                out.add(cat((JSONObject) c));
            }
            return out;
        });
        ShopServer.route("cate/getSecendCateList", q -> {
            JSONObject main = Db.find("categories", q.get("id"));
            if (main == null) {
                throw new ShopServer.Fail("分类不存在");
            }
            JSONArray out = new JSONArray();
            for (Object o : main.getJSONArray("children")) {
                JSONObject sub = cat((JSONObject) o);
                JSONArray third = new JSONArray();
                for (Object t : ((JSONObject) o).getJSONArray("children")) {
                    third.add(cat((JSONObject) t));
                }
                sub.put("thirdList", third);
                out.add(sub);
            }
            return out;
        });
        ShopServer.route("store/getStoreDetail", q -> store(q.get("id")));
        ShopServer.route("store/checkStoreCollect", q -> {
            JSONObject r = new JSONObject();
            r.put("flag", isFollowing(q.user().getString("id"), q.get("storeId")) ? 1 : 0);
            return r;
        });
        ShopServer.route("store/storeCollect", q -> {
            Set<String> mine = followed(q.user().getString("id"));
            String sid = store(q.get("storeId")).getString("id");
            String flag = q.get("collectFlag");
            if ("1".equals(flag)) {
                mine.add(sid);
            } else if ("2".equals(flag)) {
                mine.remove(sid);
            } else {
                throw new ShopServer.Fail("参数错误");
            }
            return new ShopServer.Said("操作成功", null);
        });
        ShopServer.route("store/getMyCollectStores", q -> {
            JSONArray out = new JSONArray();
            for (String sid : followed(q.user().getString("id"))) {
                out.add(store(sid));
            }
            return page(out, q);
        });
        // a store's categories: the categories of its goods
        ShopServer.Api storeCats = q -> {
            String sid = store(q.get("id")).getString("id");
            Set<String> ids = new LinkedHashSet<>();
            for (Object g : goods(g -> sid.equals(g.getString("store_id")))) {
                ids.add(((JSONObject) g).getString("cat_id"));
            }
            JSONArray out = new JSONArray();
            for (String id : ids) {
                JSONObject c = findCat(Db.seed.getJSONArray("categories"), id);
                JSONObject b = new JSONObject(true);
                b.put("id", id);
                b.put("name", c == null ? id : c.getString("name"));
                out.add(b);
            }
            return out;
        };
        ShopServer.route("store/getStoreGoodsCatList", storeCats);
        ShopServer.route("store/getStoreCatList", storeCats);
        ShopServer.route("store/getStoreGoodsList", q -> page(sort(storeGoods(q), q.get("type"), q.get("flag")), q));
        ShopServer.route("store/getStoreCatGoodsList", q -> page(storeGoods(q), q));
        // promotion comes from ztc_products.php, not with the category's goods
        ShopServer.route("goods/getSysCatGoodsList", q -> {
            JSONArray out = new JSONArray();
            for (Object g : page(goods(g -> q.get("catId").equals(g.getString("cat_id"))), q)) {
                JSONObject c = (JSONObject) ((JSONObject) g).clone();
                c.remove("ztc");
                out.add(c);
            }
            return out;
        });
        ShopServer.route("search.php", q -> goods(g -> g.getString("goods_name").contains(q.get("text"))));
        ShopServer.route("ztc_products.php", q -> {
            List<String> ids = Arrays.asList(q.get("goods").split(","));
            return goods(g -> ids.contains(g.getString("id")) && g.getIntValue("ztc") > 0);
        });
        ShopServer.route("ztc_clicked.php", q -> {
            ztcClicks.add(Map.of("id", q.get("id"), "store_id", q.get("store_id"), "user", q.get("user")));
            return null;
        });
    }

    /**
     * Whether the user (by id) follows the store.
     */
    public static boolean isFollowing(String userId, String storeId) {
        return followed(userId).contains(storeId);
    }

    static Set<String> followed(String userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    static JSONObject cat(JSONObject c) {
        JSONObject b = new JSONObject(true);
        b.put("id", c.get("id"));
        b.put("name", c.get("name"));
        b.put("image", c.get("image"));
        return b;
    }

    static JSONObject findCat(JSONArray list, String id) {
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject c = list.getJSONObject(i);
            JSONObject found = id.equals(c.getString("id")) ? c : findCat(c.getJSONArray("children"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The store's page fields (StoreBean); refuses an unknown id.
     */
    static JSONObject store(String id) throws ShopServer.Fail {
        JSONObject s = Db.find("stores", id);
        if (s == null) {
            throw new ShopServer.Fail("店铺不存在");
        }
        JSONObject b = (JSONObject) s.clone();
        b.put("shop_name", s.get("name"));
        return b;
    }

    static JSONArray goods(Predicate<JSONObject> which) {
        JSONArray out = new JSONArray();
        for (Object g : Db.seed.getJSONArray("goods")) {
            if (which.test((JSONObject) g)) {
                out.add(g);
            }
        }
        return out;
    }

    /**
     * The store's goods of category catId ("" for all).
     */
    static JSONArray storeGoods(ShopServer.Req q) throws ShopServer.Fail {
        String sid = store(q.get("storeId")).getString("id");
        String cat = q.get("catId");
        return goods(g -> sid.equals(g.getString("store_id")) && (cat.isEmpty() || cat.equals(g.getString("cat_id"))));
    }

    /**
     * "sales" and "price" order by that field, flag 1 ascending and 2 descending; "main" keeps the
     * seed order.
     */
    static JSONArray sort(JSONArray list, String type, String flag) {
        if ("sales".equals(type) || "price".equals(type)) {
            Comparator<Object> c = Comparator.comparingDouble(g -> ((JSONObject) g).getDoubleValue(type));
            list.sort("1".equals(flag) ? c : c.reversed());
        }
        return list;
    }

    /**
     * Page "page" (from 1) of "pageSize" items.
     */
    static JSONArray page(JSONArray list, ShopServer.Req q) {
        int size = q.getInt("pageSize", 20);
        int from = Math.max(0, (q.getInt("page", 1) - 1) * size);
        return new JSONArray(new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
    }
}
