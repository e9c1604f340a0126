package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in server's accounts: SMS codes, registration, login with a token, passwords, the
 * user's details, account deletion, and the users' store applications.
 */
public class AccountApi {

    /**
     * The last code sent to each phone.
     */
    public static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();
    /**
     * The store application of each phone.
     */
    public static final Map<String, JSONObject> applies = new HashMap<>();

    static void register() {
        ShopServer.route("user/getCode", q -> {
            String phone = q.need("phone", "请输入正确的手机号");
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(phone, code);
            // the stand-in SMS
            System.out.println("SMS to " + phone + ": " + code);
            return null;
        });
        ShopServer.route("user/saveUser", q -> {
            String phone = q.need("phone", "请输入正确的手机号");
            String pass = q.need("passWord", "请输入密码");
            checkCode(phone, q.get("smsCode"));
            if (byPhone(phone) != null) {
                throw new ShopServer.Fail("该手机号已注册");
            }
            JSONObject u = new JSONObject(true);
            u.put("id", String.valueOf(Db.newId()));
            u.put("mobile", phone);
            u.put("password", pass);
            u.put("money", "0.00");
            u.put("score", "0");
            u.put("svip", "0");
            u.put("invite_id", u.getString("id"));
            u.put("inviter", q.get("inviteId"));
            u.put("clientId", q.get("clientId"));
            u.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            u.put("avatar", "");
            u.put("regTime", java.time.LocalDate.now().toString());
            Db.users.add(u);
            return null;
        });
        ShopServer.route("user/userLogin", q -> {
            JSONObject u = byPhone(q.need("phone", "请输入正确的手机号"));
            if (u == null || !u.getString("password").equals(q.get("passWord"))) {
                throw new ShopServer.Fail("手机号或密码错误");
            }
            u.put("token", UUID.randomUUID().toString());
            u.put("clientId", q.get("clientId"));
            return userBean(u);
        });
        ShopServer.route("user/updateUserClientId", q -> {
            q.user().put("clientId", q.get("clientId"));
            return null;
        });
        ShopServer.route("user/resetPass", q -> {
            String phone = q.need("phone", "请输入正确的手机号");
            String pass = q.need("passWord", "请输入密码");
            checkCode(phone, q.get("smsCode"));
            JSONObject u = byPhone(phone);
            if (u == null) {
                throw new ShopServer.Fail("该手机号未注册");
            }
            u.put("password", pass);
            return null;
        });
        ShopServer.route("user/modifyPass", q -> {
            JSONObject u = q.user();
            if (!u.getString("password").equals(q.get("oldPassWord"))) {
                throw new ShopServer.Fail("原密码错误");
            }
            u.put("password", q.need("passWord", "请输入新密码"));
            return new ShopServer.Said("密码修改成功", null);
        });
        ShopServer.route("user/getUserDetail", q -> {
            JSONObject u = q.user();
            JSONObject b = new JSONObject(true);
            for (String k : new String[]{"mobile", "nickname", "avatar", "email", "bio", "invite_id", "score"}) {
                b.put(k, u.get(k));
            }
            return b;
        });
        ShopServer.route("user/updateUserDetail", q -> {
            JSONObject u = q.user();
            for (String k : new String[]{"nickname", "avatar", "email", "bio"}) {
                u.put(k, q.get(k));
            }
            return new ShopServer.Said("修改成功", null);
        });
        ShopServer.route("user/delete", q -> {
            JSONObject u = q.user();
            JSONObject b = new JSONObject();
            b.put("orders", openOrders(u.getString("id")));
            if (b.getIntValue("orders") == 0) {
                Db.users.remove(u);
            }
            return b;
        });
        ShopServer.route("store/getStoreCategoryList", q -> {
            JSONArray a = new JSONArray();
            JSONArray cats = Db.seed.getJSONArray("categories");
            for (int i = 0; i < cats.size(); i++) {
                JSONObject c = new JSONObject(true);
                c.put("id", cats.getJSONObject(i).getString("id"));
                c.put("name", cats.getJSONObject(i).getString("name"));
                c.put("sort", cats.size() - i);
                a.add(c);
            }
            return a;
        });
        ShopServer.route("store/storeStatusByUserPhone", q -> {
            JSONObject a = applies.get(q.need("phone", "请输入正确的手机号"));
            return a == null ? -10 : a.getIntValue("state");
        });
        ShopServer.route("lddStore/apply", q -> {
            String phone = q.user().getString("mobile");
            if (applies.containsKey(phone)) {
                throw new ShopServer.Fail("已提交过申请");
            }
            JSONObject a = new JSONObject(new HashMap<>(q.params));
            a.put("state", 0);
            applies.put(phone, a);
            return null;
        });
    }

    /**
     * Refuses the call unless the code is the one last sent to the phone; a code serves once.
     */
    static void checkCode(String phone, String code) throws ShopServer.Fail {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new ShopServer.Fail("验证码错误");
        }
        codes.remove(phone);
    }

    /**
     * The user's orders not yet received or closed.
     */
    static int openOrders(String userId) {
        int n = 0;
        for (int i = 0; i < OrderApi.orders.size(); i++) {
            JSONObject o = OrderApi.state(OrderApi.orders.getJSONObject(i));
            n += o.getString("userId").equals(userId) && "012".contains(o.getString("orderStatus")) ? 1 : 0;
        }
        return n;
    }

    static JSONObject byPhone(String phone) {
        for (int i = 0; i < Db.users.size(); i++) {
            if (Db.users.getJSONObject(i).getString("mobile").equals(phone)) {
                return Db.users.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The fields of the app's UserBean.
     */
    static JSONObject userBean(JSONObject u) {
        JSONObject b = new JSONObject(true);
        for (String k : new String[]{"id", "token", "money", "score", "mobile", "invite_id", "svip"}) {
            b.put(k, u.get(k));
        }
        return b;
    }
}
