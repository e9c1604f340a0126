/*
 * Runs an Alipay payment on a background thread and reports the outcome through EventBus instead
 * of a callback. startAlipay hands the order string to the SDK's PayTask, wraps the returned map
 * in a PayResult, stamps it with the caller's tag and posts it as a MESSAGE_ALIPAY MessageEvent.
 * PayResult keeps the three known result keys and classifies the status code as success or cancel.
 */
package vip.lddsc.ldd.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import vip.lddsc.ldd.event.MessageEvent;

public class Alipay {

    /**
     * Returns at once and the outcome arrives later as an event. The tag is only echoed back, so a
     * subscriber can tell which request a result belongs to.
     */
    public static void startAlipay(final Activity activity, final String payInfo, final String tag) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs on its own thread
                // rather than the caller's.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                PayResult payResult = new PayResult(result);
                payResult.setTag(tag);
                // Posted with MESSAGE_ALIPAY from the worker thread. A subscriber that updates
                // views needs a main-thread delivery mode.
                MessageEvent event = new MessageEvent(MessageEvent.MESSAGE_ALIPAY, payResult);
                EventBus.getDefault().post(event);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public interface OnAlipayResultListener {
        void onAlipayResult(PayResult payResult);
    }

    public static class PayResult {
        private String resultStatus;
        private String result;
        private String memo;
        private String tag;

        /**
         * Copies only the resultStatus, result and memo entries and ignores other keys; a null map
         * leaves all three fields null.
         */
        public PayResult(Map<String, String> resultObj) {
            if (resultObj == null) return;
            for (String key : resultObj.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = resultObj.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = resultObj.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = resultObj.get(key);
                }
            }
        }

        /**
         * Exact string match, so a null or missing status is neither success nor cancel; for
         * example status "4000" makes both isSuccess and isCancel return false.
         */
        public boolean isSuccess() {
            return resultStatus != null && resultStatus.equals("9000");
        }

        public boolean isCancel() {
            return resultStatus != null && resultStatus.equals("6001");
        }


        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
