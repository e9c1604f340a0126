// Stand-in for Alipay's PayTask (com.alipay.sdk.app), which no registry serves here. Nothing is
// ever paid: every payment ends as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one payment for an activity.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Returns resultStatus, result and memo, as the SDK does after the user leaves the pay screen:
     * here always "6001", the user cancelled.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
