package vip.lddsc.ldd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image file helpers.
 */
public class ImageUtil {

    /**
     * Decodes the file scaled down by a whole factor so that it fits in maxW x maxH; null when the
     * file is not an image.
     */
    public static Bitmap compressBySize(String path, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = (int) Math.ceil(options.outWidth / (double) maxW);
        int h = (int) Math.ceil(options.outHeight / (double) maxH);
        options.inSampleSize = Math.max(1, Math.max(w, h));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
