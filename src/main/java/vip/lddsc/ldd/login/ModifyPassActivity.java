/*
 * Changes the account password: modify reads the old password and two copies of the new one,
 * checks them locally and posts them to user/modifyPass. The server's message is toasted in every
 * case and the screen closes only on success. onCreate builds a KTitle header and pads it below
 * the status bar.
 */
package vip.lddsc.ldd.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;

public class ModifyPassActivity extends BaseActivity {

    @BindView(R.id.et_oldpass)
    EditText etOldpass;
    @BindView(R.id.et_newpass)
    EditText etNewpass;
    @BindView(R.id.et_newpass1)
    EditText etNewpass1;

    CallManager callManager = new CallManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypass);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        kTitle = new KTitle(this, "修改密码");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops at the first failing check with a toast: old password non-empty, new password
     * non-empty, confirmation non-empty and equal to the new one, all after trimming, so spaces at
     * either end never reach the server.
     */
    private void modify() {
        String old = etOldpass.getText().toString().trim();
        if (TextUtils.isEmpty(old)) {
            showToastS("请输入原密码");
            return;
        }
        String newPass = etNewpass.getText().toString().trim();
        if (TextUtils.isEmpty(newPass)) {
            showToastS("请输入" + "6-16位新密码");
            return;
        }
        String newPass1 = etNewpass1.getText().toString().trim();
        // Example: "abc123" and "abc124" fail here, while "abc123 " and "abc123" pass because both
        // were trimmed first.
        if (TextUtils.isEmpty(newPass1) || !newPass.equals(newPass1)) {
            showToastS("两次输入密码不一致");
            return;
        }
        // The server checks the old password; its message is shown either way.
        callManager.post("user/modifyPass", new KHttpParam().add("oldPassWord", old).add("passWord", newPass), bean -> {
            showToastS(bean.msg);
            if (bean.isSuccess()) {
                finish();
            }
        });
    }

    /**
     * Reached through ModifyPassActivity_ViewBinding's debouncing click listener on bt_modify.
     */
    @OnClick(R.id.bt_modify)
    public void onViewClicked() {
        modify();
    }
}
