package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's uploaded files, served under /uploads/.
 */
class UploadApi {

    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /**
     * oss/upload (multipart: folder, name, file), for a logged-in user: keeps the file as
     * "folder/name" and answers that path.
     */
    static void register() {
        ShopServer.route("oss/upload", q -> {
            q.user();
            String path = q.need("folder", "缺少目录") + "/" + q.need("name", "缺少文件名");
            if (q.file == null) {
                throw new ShopServer.Fail("没有文件");
            }
            files.put(path, q.file);
            return path;
        });
    }

    static byte[] file(String name) {
        return files.get(name);
    }
}
