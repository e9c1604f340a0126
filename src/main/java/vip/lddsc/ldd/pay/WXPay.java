/*
 * Launches a WeChat Pay request from a server-issued JSON order and reports failures as EventBus
 * events. The constructor registers the static appid with the WeChat SDK. startWXPay maps the JSON
 * fields onto a PayReq and sends it. sendPayResult wraps a code, message and tag in a WXPayResult
 * and posts it as MESSAGE_WXPAY, and WXPayResult treats 0 as success and -2 as cancel.
 */
package vip.lddsc.ldd.pay;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import vip.lddsc.ldd.event.MessageEvent;

public class WXPay {
    public static String appid = "YOUR_WECHAT_APP_ID";
    public Activity activity;
    public IWXAPI api;

    /**
     * createWXAPI and registerApp both read the static appid, so it must hold the real id before
     * the first instance is built.
     */
    public WXPay(Activity activity){
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, appid);
        api.registerApp(appid);
    }

    /**
     * The JSON needs the keys appid, partnerid, prepayid, noncestr, timestamp and sign;
     * packageValue is fixed and the tag travels in extData. A parse error, or sendReq returning
     * false, posts code -1 at once; otherwise this method posts nothing.
     */
    public void startWXPay(String json,String tag){
        Toast.makeText(activity, "支付中，请稍候...", Toast.LENGTH_SHORT).show();
        try{
            PayReq req = new PayReq();
            JSONObject json2 = JSON.parseObject(json);
            req.appId			= json2.getString("appid");
            req.partnerId		= json2.getString("partnerid");
            req.prepayId		= json2.getString("prepayid");
            req.nonceStr		= json2.getString("noncestr");
            req.timeStamp		= json2.getString("timestamp");
            req.packageValue	= "Sign=WXPay";
            req.sign			= json2.getString("sign");
            req.extData			= tag;

            if (!api.sendReq(req)){
                sendPayResult(-1,"调起微信出错",tag);
            }
        }catch(Exception e){
            e.printStackTrace();
            sendPayResult(-1,e.getMessage(),tag);
        }

    }

    /**
     * Every outcome goes out as MESSAGE_WXPAY wrapped in a WXPayResult.
     */
    public static void sendPayResult(int code,String message,String tag){
        WXPayResult result = new WXPayResult(code,message,tag);
        MessageEvent event = new MessageEvent(MessageEvent.MESSAGE_WXPAY,result);
        EventBus.getDefault().post(event);
    }


    public static class WXPayResult{
        public int code;
        public String message;
        public String tag;

        public WXPayResult(int code, String message,String tag) {
            this.code = code;
            this.message = message;
            this.tag = tag;
        }

        /**
         * Code -1, which startWXPay sends when the launch fails, counts as neither success nor
         * cancel.
         */
        public boolean isSuccess(){
            return code == 0;
        }
        public boolean isCancel(){
            return code == -2;
        }

        @Override
        public String toString() {
            return "错误码:"+code + " 错误信息:"+message + " TAG:"+tag;
        }
    }
}
