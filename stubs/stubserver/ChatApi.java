package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in chat service: one conversation per user and store, each message {text, who} with
 * who 0 from the user and 1 from the store's service. The cursor "read"/"latest"/"from" is the
 * number of messages seen.
 */
class ChatApi {

    static final Map<String, JSONArray> chats = new HashMap<>();

    static void register() {
        // starts or resumes the conversation: the store's name and the whole history
        ShopServer.route("chat-start.php", q -> {
            JSONArray chat = chat(q);
            JSONObject d = new JSONObject(true);
            d.put("storename", Db.find("stores", q.get("store")).getString("name"));
            d.put("read", "" + chat.size());
            d.put("statusId", 1);
            d.put("contents", chat.clone());
            return d;
        });
        ShopServer.route("chat.php", q -> {
            JSONObject m = new JSONObject(true);
            m.put("text", q.need("text", "消息为空"));
            m.put("who", q.getInt("who", 0));
            chat(q).add(m);
            return null;
        });
        // the messages after "from" (all without it) and the new cursor
        ShopServer.route("chat-fetch.php", q -> {
            JSONArray chat = chat(q);
            int from = Math.max(0, Math.min(chat.size(), q.getInt("from", 0)));
            JSONObject d = new JSONObject(true);
            d.put("contents", new JSONArray(new ArrayList<>(chat.subList(from, chat.size()))));
            d.put("latest", "" + chat.size());
            return d;
        });
    }

    /**
     * The conversation of the request's user and store.
     */
    static JSONArray chat(ShopServer.Req q) throws ShopServer.Fail {
        JSONObject store = Db.find("stores", q.get("store"));
        if (Db.userById(q.get("user")) == null || store == null) {
            throw new ShopServer.Fail("会话不存在");
        }
        return chats.computeIfAbsent(q.get("user") + "/" + store.getString("id"), k -> new JSONArray());
    }
}
