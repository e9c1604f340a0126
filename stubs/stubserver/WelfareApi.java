package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The stand-in server's daily sign-in, hearts and their ranking, the diamond (score) ledger,
 * withdrawal with its bound account, and the team of invited users.
 */
public class WelfareApi {

    /** Diamonds a sign-in gives. */
    static final int SIGN_SCORE = 10;
    /** Days signed in a row a withdrawal needs; the streak shown stops there too. */
    static final int SIGNIN_DAYS = 7;
    /** Days between two withdrawals. */
    static final int CYCLE_DAYS = 30;
    static final int MIN_WITHDRAW = 10, MAX_WITHDRAW = 1000;
    /** Reward videos a day that count for the hearts task. */
    static final int WATCHES = 5;

    /** Each user's signed days ("yyyy-MM-dd") by user id. */
    public static final Map<String, TreeSet<String>> signs = new HashMap<>();
    public static final Map<String, Integer> hearts = new HashMap<>();
    /** Each user's watched ad sources by day. */
    public static final Map<String, Map<String, JSONArray>> watches = new HashMap<>();
    /** Each user's withdrawal account {id, name, zfb_account}. */
    public static final Map<String, JSONObject> accounts = new HashMap<>();
    /** Withdrawal requests {id, userId, score, zfbAccount, mobileType, date, state "0" pending}. */
    public static final List<Map<String, Object>> withdraws = new ArrayList<>();
    /** The score ledger {userId, amount, reason}, oldest first; other areas may add with {@link #addScore}. */
    public static final List<JSONObject> scores = new ArrayList<>();
    /** How far each user's score poll has read the ledger. */
    public static final Map<String, Integer> polled = new HashMap<>();

    static void register() {
        ShopServer.route("sign/getSignRec", q -> {
            JSONObject b = new JSONObject();
            b.put("recordList", days(signed(q.get("userId"))));
            List<String> week = new ArrayList<>();
            LocalDate sunday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() % 7);
            for (int i = 0; i < 7; i++) {
                week.add(sunday.plusDays(i).toString());
            }
            b.put("weekList", days(week));
            return b;
        });
        ShopServer.route("sign/count", q -> {
            JSONObject b = new JSONObject();
            b.put("count", streak(signed(q.get("id"))));
            b.put("signins", SIGNIN_DAYS);
            return b;
        });
        ShopServer.route("sign/signIn", q -> {
            String id = q.user().getString("id");
            if (!signed(id).add(LocalDate.now().toString())) {
                throw new ShopServer.Fail("今天已经签到过了");
            }
            addScore(id, SIGN_SCORE, "签到");
            return new ShopServer.Said("签到成功", null);
        });
        ShopServer.route("welfare_add.php", q -> {
            String id = user(q).getString("id");
            hearts.merge(id, q.getInt("value", 0), Integer::sum);
            JSONObject b = new JSONObject();
            b.put("quwu", allHearts());
            b.put("me", hearts.get(id));
            return b;
        });
        ShopServer.route("welfare_info.php", q -> {
            String id = user(q).getString("id");
            JSONObject b = new JSONObject();
            b.put("heart", hearts.getOrDefault(id, 0));
            b.put("quwu_heart", allHearts());
            b.put("ranking", ranking());
            b.put("adv", watched(id, LocalDate.now()));
            int days = 0;
            LocalDate d = LocalDate.now();
            if (watched(id, d).size() < WATCHES) {
                d = d.minusDays(1);
            }
            for (; watched(id, d).size() >= WATCHES; d = d.minusDays(1)) {
                days++;
            }
            b.put("days", days);
            b.put("require_days", SIGNIN_DAYS);
            return b;
        });
        ShopServer.route("welfare_watched.php", q -> {
            JSONArray a = watched(user(q).getString("id"), LocalDate.now());
            if (a.size() < WATCHES) {
                a.add(q.need("adv", "缺少广告来源"));
            }
            JSONObject b = new JSONObject();
            b.put("adv", a);
            return b;
        });
        ShopServer.route("latestScoreTime.php", q -> {
            // 0: a gain arrived since the user's last poll; the first poll only marks the place
            String id = q.get("user");
            int news = 1;
            for (int i = polled.getOrDefault(id, scores.size()); i < scores.size(); i++) {
                JSONObject s = scores.get(i);
                news = id.equals(s.getString("userId")) && s.getIntValue("amount") > 0 ? 0 : news;
            }
            polled.put(id, scores.size());
            return news;
        });
        withdrawRoutes();
        ShopServer.route("user/members", q -> {
            JSONObject u = q.user();
            List<JSONObject> first = invitees(u), sec = new ArrayList<>();
            for (JSONObject f : first) {
                sec.addAll(invitees(f));
            }
            JSONObject up = null;
            for (int i = 0; i < Db.users.size(); i++) {
                up = Db.users.getJSONObject(i).getString("invite_id").equals(u.getString("inviter")) ? Db.users.getJSONObject(i) : up;
            }
            List<JSONObject> team = new ArrayList<>(first);
            team.addAll(sec);
            String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
            JSONObject b = new JSONObject(true);
            b.put("upPhone", up == null ? "" : up.getString("mobile"));
            b.put("superNumsToday", count(team, "1", today));
            b.put("superNumsYesToday", count(team, "1", yesterday));
            b.put("normalNumsToday", count(team, "0", today));
            b.put("normalNumsYesToday", count(team, "0", yesterday));
            b.put("normalNums", count(team, "0", null));
            b.put("normalFirst", count(first, "0", null));
            b.put("normalSec", count(sec, "0", null));
            b.put("superNums", count(team, "1", null));
            b.put("superFirst", count(first, "1", null));
            b.put("superSec", count(sec, "1", null));
            return b;
        });
    }

    /**
     * prepare_user_withdraw.php, user/askForTiXian, user/bindZfbAccount, user/updateBindZfbAccount.
     */
    static void withdrawRoutes() {
        ShopServer.route("prepare_user_withdraw.php", q -> {
            JSONObject u = user(q);
            String id = u.getString("id");
            JSONObject a = accounts.get(id);
            if (a == null) {
                a = new JSONObject();
                a.put("id", "");
                a.put("name", "");
                a.put("zfb_account", "");
            }
            JSONObject b = new JSONObject(true);
            b.put("account", a);
            b.put("score", "" + u.getIntValue("score"));
            b.put("applying", pending(id) ? 1 : 0);
            b.put("condition_cycle", cycleOk(id) ? 1 : 0);
            b.put("condition_balance", u.getIntValue("score") >= MIN_WITHDRAW ? 1 : 0);
            b.put("condition_signin", streak(signed(id)) >= SIGNIN_DAYS ? 1 : 0);
            b.put("cycle_days", CYCLE_DAYS);
            b.put("signin_days", SIGNIN_DAYS);
            b.put("min", MIN_WITHDRAW);
            b.put("max", MAX_WITHDRAW);
            return b;
        });
        ShopServer.route("user/askForTiXian", q -> {
            JSONObject u = q.user();
            String id = u.getString("id");
            int score = q.getInt("score", 0);
            JSONObject a = accounts.get(id);
            if (pending(id)) {
                throw new ShopServer.Fail("前一笔申请正在进行中");
            } else if (!cycleOk(id)) {
                throw new ShopServer.Fail("提现间隔需大于" + CYCLE_DAYS + "天");
            } else if (streak(signed(id)) < SIGNIN_DAYS) {
                throw new ShopServer.Fail("连续签到天数不足" + SIGNIN_DAYS + "天");
            } else if (a == null || !a.getString("zfb_account").equals(q.get("zfbAccount"))) {
                throw new ShopServer.Fail("请先绑定提现账户");
            } else if (score < MIN_WITHDRAW || score > MAX_WITHDRAW) {
                throw new ShopServer.Fail("提取数量需在" + MIN_WITHDRAW + "到" + MAX_WITHDRAW + "之间");
            } else if (score > u.getIntValue("score")) {
                throw new ShopServer.Fail("提现钻石不足");
            }
            addScore(id, -score, "提现");
            JSONObject w = new JSONObject(true);
            w.put("id", "" + Db.newId());
            w.put("userId", id);
            w.put("score", score);
            w.put("zfbAccount", a.getString("zfb_account"));
            w.put("mobileType", q.get("mobileTpye"));
            w.put("date", LocalDate.now().toString());
            w.put("state", "0");
            withdraws.add(w);
            return new ShopServer.Said("提现申请已提交", null);
        });
        ShopServer.route("user/bindZfbAccount", q -> bind(q, false));
        ShopServer.route("user/updateBindZfbAccount", q -> bind(q, true));
    }

    static Object bind(ShopServer.Req q, boolean update) throws ShopServer.Fail {
        JSONObject u = q.user();
        String name = q.need("trueName", "请输入真实姓名");
        String account = q.need("zfbAccount", "请输入支付宝账号");
        if (accounts.containsKey(u.getString("id")) != update) {
            throw new ShopServer.Fail(update ? "尚未绑定提现账户" : "已绑定提现账户");
        }
        AccountApi.checkCode(u.getString("mobile"), q.get("smsCode"));
        JSONObject a = new JSONObject(true);
        a.put("id", update ? accounts.get(u.getString("id")).getString("id") : "" + Db.newId());
        a.put("name", name);
        a.put("zfb_account", account);
        accounts.put(u.getString("id"), a);
        return new ShopServer.Said(update ? "修改成功" : "绑定成功", null);
    }

    /**
     * Changes the user's score (diamonds) and writes it in the ledger.
     */
    public static void addScore(String userId, int amount, String reason) {
        JSONObject u = Db.userById(userId);
        u.put("score", "" + (u.getIntValue("score") + amount));
        JSONObject s = new JSONObject(true);
        s.put("userId", userId);
        s.put("amount", amount);
        s.put("reason", reason);
        scores.add(s);
    }

    /**
     * The account of the "user" field of a .php call.
     */
    static JSONObject user(ShopServer.Req q) throws ShopServer.Fail {
        JSONObject u = Db.userById(q.get("user"));
        if (u == null) {
            throw new ShopServer.Fail("用户不存在");
        }
        return u;
    }

    static TreeSet<String> signed(String userId) {
        return signs.computeIfAbsent(userId, k -> new TreeSet<>());
    }

    static JSONArray days(Iterable<String> dates) {
        JSONArray a = new JSONArray();
        for (String d : dates) {
            JSONObject o = new JSONObject();
            o.put("date", d);
            a.add(o);
        }
        return a;
    }

    /**
     * Days signed in a row up to today, or up to yesterday while today is not signed yet.
     */
    static int streak(TreeSet<String> days) {
        LocalDate d = LocalDate.now();
        if (!days.contains(d.toString())) {
            d = d.minusDays(1);
        }
        int n = 0;
        for (; days.contains(d.toString()); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    static JSONArray watched(String userId, LocalDate day) {
        return watches.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(day.toString(), k -> new JSONArray());
    }

    static int allHearts() {
        int n = 0;
        for (int h : hearts.values()) {
            n += h;
        }
        return n;
    }

    /**
     * The three users with the most hearts of each city (the default address's, up to its "市"),
     * the cities with the most hearts first.
     */
    static JSONArray ranking() {
        Map<String, List<JSONObject>> cities = new TreeMap<>();
        for (Map.Entry<String, Integer> e : hearts.entrySet()) {
            JSONObject u = Db.userById(e.getKey());
            if (u != null && e.getValue() > 0) {
                cities.computeIfAbsent(city(e.getKey()), k -> new ArrayList<>()).add(u);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> c : cities.entrySet()) {
            List<JSONObject> us = c.getValue();
            us.sort((a, b) -> hearts.get(b.getString("id")) - hearts.get(a.getString("id")));
            JSONObject r = new JSONObject(true);
            r.put("city", c.getKey());
            String[] place = {"first", "second", "third"};
            int total = 0;
            for (int i = 0; i < us.size(); i++) {
                total += hearts.get(us.get(i).getString("id"));
                if (i < place.length) {
                    r.put(place[i] + "_name", us.get(i).getString("nickname"));
                    r.put(place[i] + "_heart", hearts.get(us.get(i).getString("id")));
                }
            }
            r.put("total", total);
            rows.add(r);
        }
        rows.sort((a, b) -> b.getIntValue("total") - a.getIntValue("total"));
        return new JSONArray(new ArrayList<>(rows));
    }

    static String city(String userId) {
        JSONArray list = OrderApi.addresses.get(userId);
        String area = null;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (area == null || "1".equals(list.getJSONObject(i).getString("isDefault"))) {
                area = list.getJSONObject(i).getString("fullcityname");
            }
        }
        if (area == null) {
            return "其他";
        }
        int shi = area.indexOf('市');
        return shi < 0 ? area : area.substring(0, shi + 1);
    }

    static boolean pending(String userId) {
        for (Map<String, Object> w : withdraws) {
            if (userId.equals(w.get("userId")) && "0".equals(w.get("state"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * No withdrawal of the user in the last CYCLE_DAYS days.
     */
    static boolean cycleOk(String userId) {
        String since = LocalDate.now().minusDays(CYCLE_DAYS).toString();
        for (Map<String, Object> w : withdraws) {
            if (userId.equals(w.get("userId")) && w.get("date").toString().compareTo(since) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The users the user invited (their "inviter" is the user's invite_id).
     */
    static List<JSONObject> invitees(JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < Db.users.size(); i++) {
            if (u.getString("invite_id").equals(Db.users.getJSONObject(i).getString("inviter"))) {
                l.add(Db.users.getJSONObject(i));
            }
        }
        return l;
    }

    /**
     * Users of the list that are super members ("svip" "1") or not ("0"), registered on the day
     * ("regTime" "yyyy-MM-dd…") unless day is null.
     */
    static int count(List<JSONObject> users, String svip, String day) {
        int n = 0;
        for (JSONObject u : users) {
            String reg = u.getString("regTime");
            n += svip.equals(u.getString("svip")) && (day == null || reg != null && reg.startsWith(day)) ? 1 : 0;
        }
        return n;
    }
}
