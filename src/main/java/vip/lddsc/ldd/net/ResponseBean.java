/*
 * Turns a finished call into a flag, a message, the data text and a success verdict. A network
 * failure keeps only the call's error message, and a parse failure sets a fixed message; both
 * leave success false. The data methods parse the kept data text on demand.
 */
package vip.lddsc.ldd.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer of the server. The API answers {"flag":1|0|-1,"msg":"…","data":…}, the .php scripts
 * {"status":0,"data":…}; flag -1 asks for a login.
 */
public class ResponseBean {

    public int flag = 0;
    public String msg = "";
    public String data;
    public String origData;
    private boolean success = false;

    public ResponseBean(KHttpCall call) {
        origData = call.data;
        if (!call.isSuccess()) {
            msg = call.errMsg == null ? "" : call.errMsg;
            return;
        }
        try {
            JSONObject json = JSON.parseObject(call.data);
            Object d = json.get("data");
            // Data is always kept as text: a string is stored as it is, and anything else is
            // written back to JSON. For example, the object {"a":1} becomes the text {"a":1}.
            data = d == null ? null : (d instanceof String ? (String) d : JSON.toJSONString(d));
            msg = json.getString("msg") == null ? "" : json.getString("msg");
            // Answers with a flag succeed only on 1. Others fall back to status, where 0 succeeds
            // and flag stays 0, so needLogin is false for them.
            if (json.containsKey("flag")) {
                flag = json.getIntValue("flag");
                success = flag == 1;
            } else {
                success = json.getIntValue("status") == 0;
            }
        } catch (Exception e) {
            msg = "数据解析失败";
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean needLogin() {
        return flag == -1;
    }

    public <T> T dataToObject(Class<T> clazz) {
        try {
            // Returns null when the text does not parse as the given class.
            return JSON.parseObject(data, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject dataToObject() {
        return dataToObject(JSONObject.class);
    }

    public <T> List<T> dataToArray(Class<T> clazz) {
        try {
            List<T> list = JSON.parseArray(data, clazz);
            if (list != null) {
                return new ArrayList<>(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers always get a modifiable list, which is empty when data is null or fails to
        // parse.
        return new ArrayList<>();
    }

    @Override
    public String toString() {
        return "ResponseBean{flag=" + flag + ", msg='" + msg + "', data=" + data + "}";
    }
}
