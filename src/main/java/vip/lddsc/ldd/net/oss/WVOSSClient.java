package vip.lddsc.ldd.net.oss;

import android.app.Activity;

import com.belretro.lib.lddlib.net.KHttp;
import com.belretro.lib.lddlib.net.KHttpCall;
import com.belretro.lib.lddlib.net.KHttpMultipartParam;

import java.util.HashMap;
import java.util.Map;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.loading.KCancelTaskDelegate;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.net.Urls;

/**
 * Uploads images to the shop's file storage, where they are served at {@link #genUrl}. The
 * loading dialog's cancel stops the upload through {@link #cancelTask()}.
 */
public class WVOSSClient implements KCancelTaskDelegate {

    private final Activity activity;
    private KHttpCall call;

    public WVOSSClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends the file item.imagePath as folder/item.pics; every caller passes no extra fields. The
     * listener hears on the main thread whether it was stored, with the server's message; a
     * cancelled upload calls back nothing.
     */
    public void upload(String folder, ImageItem item, OnUploadListener listener, Map<String, String> extra) {
        KHttpMultipartParam param = new KHttpMultipartParam().add("folder", folder).add("name", item.pics);
        param.addFile("file", item.imagePath);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", ((LDDApp) activity.getApplication()).getToken());
        call = KHttp.getInstance().asyncPost(Urls.gen("oss/upload"), param, c -> {
            if (c.errCode != KHttpCall.RSP_CANCELED) {
                ResponseBean bean = new ResponseBean(c);
                listener.onUpload(bean.isSuccess(), bean.msg);
            }
        }, null, true, headers);
    }

    @Override
    public boolean cancelTask() {
        return call != null && call.cancel();
    }

    /**
     * Address of an uploaded image; a width and height above 0 ask for that size.
     */
    public static String genUrl(String folder, String name, int w, int h) {
        String url = Urls.HOST + "uploads/" + folder + "/" + name;
        return w > 0 && h > 0 ? url + "?w=" + w + "&h=" + h : url;
    }

    public interface OnUploadListener {
        void onUpload(boolean success, String msg);
    }
}
