/*
 * Withdrawal request screen. On each resume it posts the current user id to the prepare endpoint.
 * From the response's "account" object and top-level flags and limits it builds a WithDrawBean,
 * and it shows the available balance and the bound account. Tapping OK runs withDraw. That method
 * checks, in order, a pending request, the balance, cycle and sign-in conditions, the bound
 * account, and the amount against min, max and the displayed balance. It then posts the request
 * and closes the screen on success. Tapping the account opens WithDrawBindActivity, whose result
 * shows up through the next onResume reload.
 */
package vip.lddsc.ldd.fenxiao;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpParam;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.fenxiao.bean.WithDrawBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.public_welfare.PublicWelfareActivity;

/**
 * 申请提现
 */
public class WithDrawActivity extends BaseActivity {

    @BindView(R.id.tv_available)
    TextView tvAvailable;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_account)
    TextView etAccount;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Stays null until the first successful load. Until then withDraw returns at once and the
     * account field does nothing.
     */
    WithDrawBean withDrawBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        kTitle = new KTitle(myContext, "申请提现");
        showInNotchAndTranslucentStatusbar(kTitle.contentView, true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up an account that was just bound or changed in
        // WithDrawBindActivity.
        loadData();
    }

    private void loadData() {
        getLoadingDialog(false).showLoadingDialogNomessage();
        KHttpParam param = new KHttpParam();
        param.add("user", LDDApp.getInstance().userBean.getId());
        CallManager.get().post("https://shop.example/api/prepare_user_withdraw.php", param, bean -> {
            // On failure only the dialog is hidden: no message, and any bean from an earlier load
            // stays in place.
            hideLoadingDialog();
            if (bean.isSuccess()) {
                JSONObject object = bean.dataToObject();
                JSONObject jsonObject = object.getJSONObject("account");
                // Each successful load replaces the bean completely, so old flags and limits never
                // mix with new ones.
                withDrawBean = new WithDrawBean();
                withDrawBean.setId(jsonObject.getString("id"));
                withDrawBean.setTrueName(jsonObject.getString("name"));
                withDrawBean.setAccount(jsonObject.getString("zfb_account"));
                withDrawBean.setUserId(LDDApp.getInstance().userBean.getId());
                // Editflag is always set to "0" here. Once an account is bound, a click on the
                // account field shows the once-a-month message instead of opening the bind screen.
                withDrawBean.setEditflag("0");
                // The balance is kept only as view text. withDraw later parses this text back into
                // a double for its final comparison.
                tvAvailable.setText(object.getString("score"));
                if (!TextUtils.isEmpty(withDrawBean.getAccount())) {
                    etAccount.setHint("提现账户");
                    etAccount.setText(withDrawBean.getAccount());
                } else {
                    // With no account bound, withDraw returns at its account check without a
                    // message. This hint is the only cue.
                    etAccount.setHint("尚未绑定提现账户");
                    etAccount.setText("");
                }

                // A nonzero "applying" means a request is pending. For the other condition values,
                // 0 means the condition is not met (see withDraw).
                withDrawBean.condition_applying = object.getInteger("applying");

                withDrawBean.condition_cycle = object.getInteger("condition_cycle");
                withDrawBean.condition_balance = object.getInteger("condition_balance");
                withDrawBean.condition_sigins = object.getInteger("condition_signin");

                withDrawBean.days_cycle = object.getInteger("cycle_days");
                withDrawBean.days_sigin = object.getInteger("signin_days");

                withDrawBean.min = object.getInteger("min");
                withDrawBean.max = object.getInteger("max");

                // Equal limits leave a single valid amount, so it is prefilled and the field
                // locked. For example, min 50 and max 50 put "50" in a disabled field.
                if (withDrawBean.min == withDrawBean.max) {
                    etMoney.setText(String.valueOf(withDrawBean.min));
                    etMoney.setEnabled(false);
                }
            }
        });
    }

    /**
     * 提现
     */
    private void withDraw() {
        if (withDrawBean == null)
            return;
        // The checks run in a fixed order, and only the first unmet condition is reported. A
        // pending request therefore hides, for example, a low balance.
        if (withDrawBean.condition_applying != 0) {
            showToastS("前一笔申请正在进行中");
            return;
        }
        if (withDrawBean.condition_balance == 0) {
            showToastS("可提取数量不足");
            return;
        }
        if (withDrawBean.condition_cycle == 0) {
            // The day count comes from cycle_days. With 7 the message reads "提现间隔需大于7天".
            showToastS("提现间隔需大于" + String.valueOf(withDrawBean.days_cycle) + "天");
            return;
        }
        if (withDrawBean.condition_sigins == 0) {
            showToastS("连续签到天数不足" + String.valueOf(withDrawBean.days_sigin) + "天");
            return;
        }
        if (null == withDrawBean || TextUtils.isEmpty(withDrawBean.getAccount()))
            return;
        // The trimmed text is the value both checked and sent as "score".
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToastS("请输入提取数量");
            return;
        }
        // The amount is compared as a double against the integer limits. With min 10 and max 100,
        // "9.5" is rejected here and "100.5" at the next check.
        if (Double.parseDouble(money) < withDrawBean.min) {
            showToastS("提取数量不能小于" + String.valueOf(withDrawBean.min));
            return;
        }
        if (Double.parseDouble(money) > withDrawBean.max) {
            showToastS("提取数量不能大于" + String.valueOf(withDrawBean.max));
            return;
        }
        // The amount is checked against the balance shown on screen. With "30" available, an
        // amount of 40 stops here even though it lies within min and max.
        if (Double.parseDouble(tvAvailable.getText().toString()) < Double.parseDouble(etMoney.getText().toString())) {
            showToastS("提现钻石不足");
            return;
        }
        KHttpParam param = new KHttpParam();
        param.add("score", money);
        param.add("zfbAccount", withDrawBean.getAccount());
        // Produces a device descriptor in the form brand_model_release, joined by underscores.
        param.add("mobileTpye", Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
        getLoadingDialog(false).showLoadingDialogNomessage();
        CallManager.get().post("user/askForTiXian", param, bean -> {
            hideLoadingDialog();
            if (bean.isSuccess()) {
                showToastS(bean.msg);
                // Only success closes the screen. On failure the entered amount stays and the
                // server message is shown.
                finish();
            } else {
                showToastS(bean.msg);
            }
        });
    }

    @OnClick({R.id.bt_ok, R.id.tv_help, R.id.et_account, R.id.tv_task})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                withDraw();
                break;
            case R.id.et_account:
                // The bind screen opens only after a successful load, and only if no account is
                // bound or editflag is "1". In every other case, including before the first load,
                // the once-a-month message is shown.
                if (null != withDrawBean
                        && (TextUtils.isEmpty(withDrawBean.getAccount())
                        || (withDrawBean.getEditflag() != null && withDrawBean.getEditflag().equals("1")))
                ) {
                    String account = withDrawBean.getAccount();
                    Intent intent = new Intent(myContext, WithDrawBindActivity.class);
                    // Passing the current account makes WithDrawBindActivity prefill it and submit
                    // to its update endpoint instead of the first-bind one.
                    if (!TextUtils.isEmpty(account)) {
                        intent.putExtra("account", account);
                        intent.putExtra("name", withDrawBean.getTrueName());
                    }
                    startActivity(intent);
                } else {
                    showToastS("一个月只能修改一次");
                }
                break;
            case R.id.tv_task:
                startActivity(new Intent(myContext, PublicWelfareActivity.class));
                // This screen is finished after starting the task screen, so Back from there does
                // not return here.
                finish();
                break;
        }
    }

}
