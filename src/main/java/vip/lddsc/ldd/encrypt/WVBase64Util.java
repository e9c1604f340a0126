package vip.lddsc.ldd.encrypt;

import android.util.Base64;

/**
 * Base64 without line breaks, for keys and signatures.
 */
public class WVBase64Util {

    public static byte[] decode(String s) {
        return Base64.decode(s, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
