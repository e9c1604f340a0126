/*
 * Shows a parcel's tracking steps, either from an ExpressBean passed in the Intent or by asking
 * the server with three strings. Each of the two loadExpress starters puts its own extras, and
 * onCreate picks the path by whether the "express" extra is present. Both paths end in show, which
 * writes a status line into tvInfo and adds one inflated row per step to lSteps. The remote path
 * shows a loading dialog until the answer arrives and puts the server's message in tvInfo on
 * failure.
 */
package vip.lddsc.ldd.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.order.bean.ExpressBean;

/**
 * The tracking steps of a parcel, newest first: from a bean already fetched, or fetched here from
 * order/trackingInfo by express number, type and the receiver's phone.
 */
public class ExpressDetailActivity extends BaseActivity {

    TextView tvInfo;
    LinearLayout lSteps;

    /**
     * onCreate reads the bean back with getSerializableExtra under the key "express".
     */
    public static void loadExpress(Context context, ExpressBean bean) {
        context.startActivity(new Intent(context, ExpressDetailActivity.class).putExtra("express", bean));
    }

    /**
     * The three values are sent unchanged as the form fields of the lookup.
     */
    public static void loadExpress(Context context, String expressNumber, String expressType, String phone) {
        context.startActivity(new Intent(context, ExpressDetailActivity.class)
                .putExtra("expressNumber", expressNumber)
                .putExtra("expressType", expressType)
                .putExtra("phone", phone));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_detail);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        kTitle = new KTitle(this, "物流详情");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);
        tvInfo = findViewById(R.id.tv_info);
        lSteps = findViewById(R.id.l_steps);
        ExpressBean bean = (ExpressBean) getIntent().getSerializableExtra("express");
        // A passed bean skips the network call entirely.
        if (bean != null) {
            show(bean);
            return;
        }
        // The dialog is closed in the callback on both success and failure.
        getLoadingDialog(false).showLoadingDialogNomessage();
        new CallManager().post("order/trackingInfo", new KHttpParam()
                        .add("expressNumber", getIntent().getStringExtra("expressNumber"))
                        .add("expressType", getIntent().getStringExtra("expressType"))
                        .add("phone", getIntent().getStringExtra("phone")),
                response -> {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        show(response.dataToObject(ExpressBean.class));
                    } else {
                        tvInfo.setText(response.msg);
                    }
                });
    }

    /**
     * Status "0" lists the steps; any other shows the lookup's message.
     */
    private void show(ExpressBean bean) {
        // Comparing from the literal means a null status also takes the message branch.
        if (!"0".equals(bean.getStatus())) {
            tvInfo.setText(bean.getMsg());
            return;
        }
        // The info line is cleared when there are steps and shows a fixed notice when there are
        // none. Steps are drawn in the order of the list.
        tvInfo.setText(bean.getResult().getList().isEmpty() ? "暂无物流信息" : "");
        for (ExpressBean.ResultBean.ListBean step : bean.getResult().getList()) {
            // Inflated without attaching so the row gets lSteps' layout params, then added
            // explicitly.
            View row = getLayoutInflater().inflate(R.layout.item_express_step, lSteps, false);
            ((TextView) row.findViewById(R.id.tv_status)).setText(step.getStatus());
            ((TextView) row.findViewById(R.id.tv_time)).setText(step.getTime());
            lSteps.addView(row);
        }
    }
}
