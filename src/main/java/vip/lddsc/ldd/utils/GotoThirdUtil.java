package vip.lddsc.ldd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import vip.lddsc.ldd.web.KWebActivity;

/**
 * Opens a goods link of another store in that store's app, or in the web page when the app is not
 * installed.
 */
public class GotoThirdUtil {

    public static void openJD(Context context, String url) {
        open(context, url, "com.jingdong.app.mall");
    }

    public static void openTaobao(Context context, String url) {
        open(context, url, "com.taobao.taobao");
    }

    public static void openPDD(Context context, String url) {
        open(context, url, "com.xunmeng.pinduoduo");
    }

    private static void open(Context context, String url, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(appPackage);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            KWebActivity.load(context, url, "", null, false, null);
        }
    }
}
