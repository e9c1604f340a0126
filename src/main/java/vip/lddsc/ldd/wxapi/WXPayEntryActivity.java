/*
 * Receives WeChat's payment callback in both a fresh launch and a reused instance, and passes the
 * intent to the SDK's handler. That handler calls onResp with the result. The screen closes after
 * a response, or at once when the intent is not handled.
 */
package vip.lddsc.ldd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import vip.lddsc.ldd.pay.WXPay;

/**
 * The screen WeChat calls back after a payment: hands its result to {@link WXPay#sendPayResult},
 * with the tag that went out in extData, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first launch brings the callback in getIntent.
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets later callbacks here instead of in onCreate.
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false when it cannot handle the intent. Finishing then keeps an
        // empty screen from staying open.
        if (!WXAPIFactory.createWXAPI(this, WXPay.appid).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; any other response just closes the screen.
        if (resp instanceof PayResp) {
            WXPay.sendPayResult(resp.errCode, resp.errStr, ((PayResp) resp).extData);
        }
        finish();
    }
}
