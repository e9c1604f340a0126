/*
 * Two clicks drive the flow through onViewClicked. The send button posts the phone number to
 * user/getCode and, on success, starts the resend countdown. The confirm button posts the phone,
 * code and new password to user/resetPass. Both calls go through this screen's own CallManager,
 * and the countdown timer is kept in a field so the next send can reuse it.
 */
package vip.lddsc.ldd.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;

/**
 * Forgot-password screen. It sends the SMS code, runs the resend countdown and resets the password
 * to a new one of 8 to 16 characters; the screen then closes back to login.
 */
public class ResetPassActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tv_sendverify)
    TextView tvSendverify;

    /**
     * This is a per-screen instance rather than CallManager.get(), so its list of pending calls
     * holds only this screen's requests.
     */
    CallManager callManager = new CallManager();
    /**
     * Null until the first successful send. Afterwards it holds the timer returned by
     * RegActivity.startTimer, and that timer is passed back in on the next send.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpass);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        kTitle = new KTitle(this, "找回密码");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);
    }

    /**
     * The send button is disabled while the request is pending. A failed send re-enables it;
     * otherwise the countdown's onFinish does.
     */
    private void sendVerify() {
        tvSendverify.setEnabled(false);
        callManager.post("user/getCode", new KHttpParam().add("phone", etPhone.getText().toString().trim()), bean -> {
            if (bean.isSuccess()) {
                showToastS("验证码发送成功，请注意查收");
                countDownTimer = RegActivity.startTimer(countDownTimer, tvSendverify);
            } else {
                showToastS(bean.msg);
                tvSendverify.setEnabled(true);
            }
        });
    }

    private void reset() {
        String pass = etPass.getText().toString().trim();
        // The text is trimmed first, so surrounding spaces don't count. A 7-character password
        // stops here and no request is sent.
        if (pass.length() < 8) {
            showToastS("请输入8-16位密码");
            return;
        }
        callManager.post("user/resetPass", new KHttpParam().add("phone", etPhone.getText().toString().trim())
                .add("smsCode", etCode.getText().toString().trim()).add("passWord", pass), bean -> {
            // On failure the server's msg is shown and the screen stays open, so the fields can be
            // corrected and submitted again.
            showToastS(bean.isSuccess() ? "密码已重置，请登录" : bean.msg);
            if (bean.isSuccess()) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_sendverify, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sendverify:
                sendVerify();
                break;
            case R.id.bt_ok:
                reset();
                break;
        }
    }
}
