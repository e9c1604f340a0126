package vip.lddsc.ldd.net.oss;

/**
 * One image to upload: the local file and the name it gets on the server.
 */
public class ImageItem {
    public String imagePath;
    public String pics;
}
