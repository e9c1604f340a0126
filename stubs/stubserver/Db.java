package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The stand-in server's state, in memory: the seed data (seed.json, or -Dstub.seed) and the
 * accounts. Each area's Api class keeps its own state beside it. Calls run one at a time.
 */
public class Db {

    public static final JSONObject seed;
    public static final JSONArray users = new JSONArray();
    private static int nextId = 1000;

    static {
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("stub.seed", "stubs/stubserver/seed.json"))), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("seed data not found", e);
        }
    }

    /**
     * A new id, unique in this server.
     */
    public static int newId() {
        return ++nextId;
    }

    public static JSONObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (int i = 0; i < users.size(); i++) {
            if (token.equals(users.getJSONObject(i).getString("token"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    public static JSONObject userById(String id) {
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString("id").equals(id)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The item of the seed list whose "id" is the given one, or null.
     */
    public static JSONObject find(String list, Object id) {
        JSONArray a = seed.getJSONArray(list);
        for (int i = 0; a != null && i < a.size(); i++) {
            if (String.valueOf(id).equals(a.getJSONObject(i).getString("id"))) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }
}
