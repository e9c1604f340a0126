package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop's servers (shop.example, api.shop.example, app.example, welfare.example,
 * scores.example, chat-service.example), which can't be had here: one HTTPS server on port 443 of
 * the address in -Dstub.host (127.0.0.1), with the key in -Dstub.keystore. Its state lives in
 * memory ({@link Db}, loaded from seed.json); every answer is computed from the request and that
 * state. The host is ignored: "/apiv2/user/userLogin" is the call "user/userLogin", "/api/x.php"
 * the call "x.php". A call answers {"flag":1,"status":0,"msg":"ok","data":…}; a refused one flag 0
 * with the reason; one that needs a login and has no valid token flag -1.
 */
public class ShopServer {

    public static final String MSG_NEED_LOGIN = "登录认证失败，请登录后重试";

    public interface Api {
        Object call(Req q) throws Exception;
    }

    /**
     * Refuses a call with its message; flag -1 asks for a login.
     */
    public static class Fail extends Exception {
        final int flag;

        public Fail(String msg) {
            this(0, msg);
        }

        public Fail(int flag, String msg) {
            super(msg);
            this.flag = flag;
        }
    }

    /**
     * An answer with its own message in place of "ok".
     */
    public static class Said {
        final String msg;
        final Object data;

        public Said(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private static final Map<String, Api> apis = new HashMap<>();
    private static HttpsServer server;

    public static void route(String name, Api api) {
        apis.put(name, api);
    }

    static {
        AccountApi.register();
        MainApi.register();
        GoodsApi.register();
        OrderApi.register();
        StoreApi.register();
        WelfareApi.register();
        ChatApi.register();
        UploadApi.register();
    }

    public static void main(String[] args) throws Exception {
        if (!start()) {
            System.err.println("the address is taken: is the stand-in server running already?");
            System.exit(1);
        }
        System.out.println("stand-in shop server on https://" + host() + ":443");
    }

    static String host() {
        return System.getProperty("stub.host", "127.0.0.1");
    }

    /**
     * Starts the server once in this process. False when another process holds the address.
     */
    public static synchronized boolean start() throws Exception {
        if (server != null) {
            return true;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress(host(), 443), 50);
        } catch (BindException e) {
            return false;
        }
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", ShopServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(4));
        s.start();
        server = s;
        return true;
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.replaceFirst("^/(apiv2|api)/", "");
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (path.startsWith("/uploads/")) {
                body = UploadApi.file(path.substring("/uploads/".length()));
                type = "image/jpeg";
            } else {
                body = answer(name, Req.read(ex)).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static String answer(String name, Req q) {
        JSONObject out = new JSONObject(true);
        Api api = apis.get(name);
        try {
            if (api == null) {
                throw new Fail("没有这个接口: " + name);
            }
            Object data;
            synchronized (Db.class) {
                data = api.call(q);
            }
            out.put("flag", 1);
            out.put("status", 0);
            out.put("msg", data instanceof Said ? ((Said) data).msg : "ok");
            out.put("data", data instanceof Said ? ((Said) data).data : data);
        } catch (Fail f) {
            out.put("flag", f.flag);
            out.put("status", 1);
            out.put("msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out.put("flag", 0);
            out.put("status", 1);
            out.put("msg", "服务器错误: " + e);
        }
        return JSON.toJSONString(out);
    }

    /**
     * One call: its form fields, the token header and any uploaded file.
     */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public String token = "";
        public byte[] file;

        static Req read(HttpExchange ex) throws Exception {
            Req q = new Req();
            String token = ex.getRequestHeaders().getFirst("token");
            q.token = token == null ? "" : token;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(type, buf.toByteArray(), q);
            } else {
                q.parseForm(buf.toString(StandardCharsets.UTF_8));
            }
            if (ex.getRequestURI().getRawQuery() != null) {
                q.parseForm(ex.getRequestURI().getRawQuery());
            }
            return q;
        }

        void parseForm(String form) throws Exception {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            }
        }

        /**
         * The field, "" when it was not sent.
         */
        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /**
         * The field as a number, the default when it is missing or not a number.
         */
        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * The field; refuses the call with the message when it is empty.
         */
        public String need(String key, String msg) throws Fail {
            String v = get(key);
            if (v.trim().isEmpty()) {
                throw new Fail(msg);
            }
            return v;
        }

        /**
         * The account of the token; refuses the call with the login answer when there is none.
         */
        public JSONObject user() throws Fail {
            JSONObject u = Db.userByToken(token);
            if (u == null) {
                throw new Fail(-1, MSG_NEED_LOGIN);
            }
            return u;
        }
    }
}
