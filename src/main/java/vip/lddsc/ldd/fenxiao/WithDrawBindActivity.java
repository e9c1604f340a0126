/*
 * Binds or changes the payout account with an SMS code. If the launching intent carries a
 * non-empty "account" extra, the account and name fields are prefilled and submission goes to the
 * update endpoint instead of the first-bind endpoint. "Send code" posts the user's mobile number
 * and keeps its button disabled while the request is pending. After a successful send, a countdown
 * labels the button with the seconds left and re-enables it when done. Submitting checks that
 * name, account and code are non-empty, posts them, and closes the screen on success. The
 * countdown is cancelled in onDestroy.
 */
package vip.lddsc.ldd.fenxiao;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;

import vip.lddsc.ldd.Common;
import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.net.Urls;

public class WithDrawBindActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Used by sendVerify. bind obtains its instance through CallManager.get() directly.
     */
    CallManager callManager = CallManager.get();
    /**
     * Null until the first successful code send. Replaced on each later send.
     */
    CountDownTimer countDownTimer;
    /**
     * Becomes true only when a non-empty account extra arrived. It then selects the update
     * endpoint in bind.
     */
    boolean rebind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_bind);
        ButterKnife.bind(this);
        kTitle = new KTitle(myContext, "绑定账户");
        showInNotchAndTranslucentStatusbar(kTitle.contentView, true, true);

        String account = getIntent().getStringExtra("account");
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(account)) {
            rebind = true;
            etAccount.setText(account);
            // A missing name extra becomes an empty field rather than null text.
            etName.setText(name == null ? "" : name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (null != countDownTimer)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.bt_ok, R.id.bt_code})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                bind();
                break;
            case R.id.bt_code:
                sendVerify(v);
                break;
        }
    }

    private void bind() {
        // Only the first empty field is reported. An empty name and an empty code yield only the
        // name message.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            showToastS("请输入真实姓名");
            return;
        }
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)){
            showToastS("请输入支付宝账号");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            showToastS("请输入验证码");
            return;
        }
        getLoadingDialog(false).showLoadingDialogNomessage();
        String url = "user/bindZfbAccount";
        if (rebind){
            url = "user/updateBindZfbAccount";
        }
        CallManager.get().post(url, new KHttpParam().add("trueName", name).add("zfbAccount", account).add("smsCode", code), bean -> {
            hideLoadingDialog();
            if (bean.isSuccess()){
                showToastS(bean.msg);
                finish();
            }else {
                showToastS(bean.msg);
            }
        });
    }

    private void sendVerify(View v) {
        // The button is disabled before the request so repeated taps cannot send several codes. It
        // becomes enabled again only on failure here or when the countdown ends.
        btCode.setEnabled(false);
        getLoadingDialog(false).show();
        callManager.post(Urls.gen("user/getCode"), new KHttpParam()
                .add("phone", getApp().getUserBean().getMobile()), new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                hideLoadingDialog();
                if (responseBean.isSuccess()) {
                    showToastS("验证码发送成功，请注意查收");
                    startTimer();
                } else {
                    showToastS("验证码发送失败:" + responseBean.msg);
                    btCode.setEnabled(true);
                }
            }
        });
    }

    private void startTimer() {
        // Any earlier countdown is cancelled first so that two timers never update the same button
        // label.
        if (null != countDownTimer)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(Common.SMS_SEND_INTERNAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4500 ms remaining shows "4s后重发". The label counts
                // down once per second.
                runOnUiThread(() -> btCode.setText(millisUntilFinished / 1000 + "s后重发"));
            }

            @Override
            public void onFinish() {
                // The end of the countdown restores the original label and allows a new code
                // request.
                btCode.setText("发送验证码");
                btCode.setEnabled(true);
            }
        }.start();
    }
}
