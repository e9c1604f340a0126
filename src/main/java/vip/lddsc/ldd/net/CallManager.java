package vip.lddsc.ldd.net;

import com.belretro.lib.lddlib.net.KHttp;
import com.belretro.lib.lddlib.net.KHttpCall;
import com.belretro.lib.lddlib.net.KHttpParam;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vip.lddsc.ldd.LDDApp;

/**
 * Sends the app's calls: form posts with the login token in the header "token". Answers and
 * failures reach the listener on the main thread; a cancelled call reaches nobody.
 */
public class CallManager {

    private static CallManager instance;
    private final List<KHttpCall> calls = new CopyOnWriteArrayList<>();

    public static CallManager get() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * An address starting with http goes as given; any other is a path of the API.
     */
    public void post(String urlOrPath, KHttpParam param, OnResponseListener listener) {
        String url = urlOrPath.startsWith("http") ? urlOrPath
                : Urls.gen(urlOrPath.startsWith("/") ? urlOrPath.substring(1) : urlOrPath);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", LDDApp.getInstance().getToken());
        calls.add(KHttp.getInstance().asyncPost(url, param, call -> {
            calls.remove(call);
            if (call.errCode != KHttpCall.RSP_CANCELED && listener != null) {
                listener.onResponse(new ResponseBean(call));
            }
        }, null, true, headers));
    }

    /**
     * Cancels the calls of this manager that have not answered yet.
     */
    public void cancelAll() {
        for (KHttpCall call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    public interface OnResponseListener {
        void onResponse(ResponseBean bean);
    }

    public static abstract class ResponseCallBack implements OnResponseListener {
        public abstract void responseCallBack(ResponseBean bean);

        @Override
        public void onResponse(ResponseBean bean) {
            responseCallBack(bean);
        }
    }
}
