package vip.lddsc.ldd.net;

/**
 * Addresses of the shop's API and images.
 */
public class Urls {

    public static final String HOST = "https://shop.example/";
    public static final String API_BASE = HOST + "apiv2/";

    public static String gen(String path) {
        return API_BASE + path;
    }

    /**
     * A full address is kept; a relative one is put on the image host.
     */
    public static String getImageUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return HOST + (path.startsWith("/") ? path.substring(1) : path);
    }
}
