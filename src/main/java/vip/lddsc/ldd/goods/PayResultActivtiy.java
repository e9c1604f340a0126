/*
 * Displays the payment-result layout under a titled bar; it loads no data and handles no input.
 */
package vip.lddsc.ldd.goods;

import android.os.Bundle;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;

public class PayResultActivtiy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payresult);
        kTitle = new KTitle(myContext,"支付结果");
    }
}
