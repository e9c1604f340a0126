package vip.lddsc.ldd.login;

import android.os.Bundle;
import android.widget.EditText;

import com.belretro.lib.lddlib.net.KHttpParam;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;

/**
 * Forgot-password screen: a code sent to the phone (user/getCode) and a new password of 8 to 16
 * characters reset the password; the screen then closes back to login.
 */
public class ResetPassActivity extends BaseActivity {

    CallManager callManager = new CallManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpass);
        kTitle = new KTitle(this, "找回密码");
        EditText etPhone = findViewById(R.id.et_phone);
        EditText etCode = findViewById(R.id.et_code);
        EditText etPass = findViewById(R.id.et_pass);
        findViewById(R.id.tv_sendverify).setOnClickListener(v -> callManager.post("user/getCode",
                new KHttpParam().add("phone", etPhone.getText().toString().trim()),
                bean -> showToastS(bean.isSuccess() ? "验证码发送成功，请注意查收" : bean.msg)));
        findViewById(R.id.bt_ok).setOnClickListener(v -> {
            String pass = etPass.getText().toString().trim();
            if (pass.length() < 8) {
                showToastS("请输入8-16位密码");
                return;
            }
            callManager.post("user/resetPass", new KHttpParam().add("phone", etPhone.getText().toString().trim())
                    .add("smsCode", etCode.getText().toString().trim()).add("passWord", pass), bean -> {
                showToastS(bean.isSuccess() ? "密码已重置，请登录" : bean.msg);
                if (bean.isSuccess()) {
                    finish();
                }
            });
        });
    }
}
