/*
 * Runs phone registration. The send-code link posts the phone to user/getCode and, on success,
 * counts down on its own label; the register button posts phone, password, SMS code, invite id and
 * push client id to the saveUser endpoint. After a successful registration it starts the login
 * screen unless it was opened from one, in which case finishing alone returns there. A toggle
 * switches the password field between hidden and visible, and onDestroy cancels any running
 * countdown.
 */
package vip.lddsc.ldd.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.Common;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.net.Urls;

public class RegActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_yqm)
    TextView tvYqm;
    @BindView(R.id.et_yqm)
    EditText etYqm;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.iv_showpass)
    ImageView ivShowpass;
    @BindView(R.id.l_login)
    LinearLayout lLogin;
    @BindView(R.id.tv_sendverify)
    TextView tvSendverify;
    @BindView(R.id.l_code)
    LinearLayout lCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.cb_agree)
    CheckBox checkBox;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_gotologin)
    TextView tvGotologin;

    CallManager callManager = new CallManager();
    /**
     * Countdown for the resend link: replaced through startTimer and cancelled in onDestroy, so it
     * never keeps ticking after the screen is destroyed.
     */
    CountDownTimer countDownTimer;
    boolean showPass = false;
    /**
     * Set by the getMobPushID callback from onCreate; null until that callback runs.
     */
    String pushId;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * True only when LoginActivity opened this screen with the fromLogin extra.
     */
    boolean fromLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        StatusbarUtil.fixMarginTop(ivClose);
        LDDApp.getMobPushID(myContext, data -> pushId = data);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The link is disabled before the request so repeated taps cannot ask for several codes; a
     * failure re-enables it at once, while a success keeps it disabled until the countdown's
     * onFinish.
     */
    private void sendVerify(View view) {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastS("请输入正确的手机号");
            return;
        }

        tvSendverify.setEnabled(false);
        getLoadingDialog(false).show();
        callManager.post(Urls.gen("user/getCode"), new KHttpParam().add("phone", phone), new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                hideLoadingDialog();
                if (responseBean.isSuccess()) {
                    showToastS("验证码发送成功，请注意查收");

                    // The returned timer has to be kept in the field, or onDestroy could not
                    // cancel it.
                    countDownTimer = startTimer(countDownTimer, tvSendverify);
                } else {
                    showToastS("验证码发送失败:" + responseBean.msg);
                    tvSendverify.setEnabled(true);
                }
            }
        });
    }

    /**
     * Any running timer is cancelled first, so two timers never write the label at once. Returns the
     * new timer; ResetPassActivity runs the same countdown on its own label.
     */
    static CountDownTimer startTimer(CountDownTimer countDownTimer, TextView tvSendverify) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Counts Common.SMS_SEND_INTERNAL milliseconds and ticks every 1000 ms, on the main thread
        // that starts it.
        countDownTimer = new CountDownTimer(Common.SMS_SEND_INTERNAL, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division drops the fraction: with 59400 ms left the label shows 59
                // before the resend suffix.
                tvSendverify.setText(l / 1000 + "s后重发");
            }

            @Override
            public void onFinish() {
                // Restores the original text and re-enables the link, ending the disable begun in
                // sendVerify.
                tvSendverify.setText("发送验证码");
                tvSendverify.setEnabled(true);
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * Checks phone, password, code and the agreement box in that order, each stopping with a
     * toast; the invite code is optional and is sent as inviteId even when empty.
     */
    private void reg(View view) {


        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastS("请输入正确的手机号");
            return;
        }
        String pass = etPass.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            showToastS("请输入" + "6-16位密码");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToastS("请输入验证码");
            return;
        }
        if (!checkBox.isChecked()) {
            showToastS("请同意用户协议");
            return;
        }
        String yqm = etYqm.getText().toString().trim();

        if (TextUtils.isEmpty(code)) {
            showToastS("请输入验证码");
            return;
        }

        getLoadingDialog(false).show();

        KHttpParam params = new KHttpParam();
        params.add("phone", phone);
        params.add("passWord", pass);
        params.add("smsCode", code);
        params.add("inviteId", yqm);
        params.add("clientId", pushId);
        // Posts to a full address instead of a path built by Urls.gen, unlike the getCode request.
        callManager.post("https://app.example/apiv2/user/saveUser", params, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                hideLoadingDialog();
                if (responseBean.isSuccess()) {
                    showToastS("注册成功，请登录您的账号");
                    // When opened from LoginActivity that screen is still below this one, so
                    // finishing returns to it; otherwise a fresh login screen is started first.
                    if (!fromLogin) {
                        startActivity(new Intent(myContext, LoginActivity.class));
                    }
                    finish();
                } else {
                    showToastS("注册失败:" + responseBean.msg);
                }
            }
        });
    }

    @OnClick({R.id.tv_sendverify, R.id.iv_showpass, R.id.cb_agree, R.id.tv_agree, R.id.tv_gotologin, R.id.bt_login, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_showpass:
                if (!showPass) {
                    showPass = true;
                    // The visible-password variation is combined with TYPE_CLASS_TEXT, because a
                    // variation only takes effect alongside its class.
                    etPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ivShowpass.setImageResource(R.drawable.img_lhidepass);
                } else {
                    showPass = false;
                    etPass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ivShowpass.setImageResource(R.drawable.img_showpass);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                etPass.setSelection(etPass.getText().length());
                break;
            case R.id.bt_login:
                reg(view);
                break;
            case R.id.tv_gotologin:
                // Same rule as after a successful registration: start the login screen only if
                // none is waiting underneath.
                if (!fromLogin) {
                    startActivity(new Intent(myContext, LoginActivity.class));
                }
                finish();
                break;
            case R.id.tv_sendverify:
                sendVerify(view);
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
