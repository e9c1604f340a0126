/*
 * Shows a phone-and-password login form, posts the credentials with a push client id to
 * user/userLogin, and on success saves the returned user and finishes. Callers start it through
 * the static login overloads, which pass loginTag and postEvent as intent extras; onCreate reads
 * them back, and they decide what the success path reports. Clicks arrive in onViewClicked: the
 * login button goes through the local agreement and input checks before the network call, and the
 * other ids open reset-password, registration, the two agreement pages, or close the screen.
 */
package vip.lddsc.ldd.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import org.greenrobot.eventbus.EventBus;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.event.MessageEvent;
import vip.lddsc.ldd.login.bean.UserBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.net.Urls;
import vip.lddsc.ldd.web.KWebActivity;

/**
 * Login screen. On success it stores the user through the application object, returns loginTag to
 * the caller as an OK result and, unless postEvent is false, also broadcasts it as MESSAGE_LOGIN_SUCCESS.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tv_forgot)
    TextView tvForgot;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_gotoreg)
    TextView tvGotoReg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.agree_priacy)
    TextView tvPriacy;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;

    /**
     * Carries the single login post; its reply is handled in the anonymous listener inside
     * login(View).
     */
    CallManager callManager = new CallManager();
    /**
     * Echoed back unchanged in the result intent and in the login event, so the caller can tell
     * which request this login answers; null when the starting intent had no such extra.
     */
    String loginTag = null;
    /**
     * Read with true as the default, so only an explicit false from the caller suppresses the
     * EventBus post.
     */
    boolean postEvent = true;
    /**
     * Filled by the getMobPushID callback started in onCreate and null until that callback runs;
     * whatever it holds when login is tapped is what goes out as clientId.
     */
    String pushId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        loginTag = getIntent().getStringExtra("loginTag");
        postEvent = getIntent().getBooleanExtra("postEvent", true);
        StatusbarUtil.fixMarginTop(ivClose);
        LDDApp.getMobPushID(myContext, data -> pushId = data);
    }

    /**
     * Started without a request code, so the caller gets no result back and learns of success only
     * through the event, which needs postEvent true. FLAG_ACTIVITY_CLEAR_TOP closes any activities
     * above an existing LoginActivity in the task instead of stacking a second login screen.
     */
    public static void login(Activity activity, String loginTag, boolean postEvent) {
        Intent intent = new Intent(activity, LoginActivity.class)
                .putExtra("loginTag", loginTag)
                .putExtra("postEvent", postEvent)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Same as the three-argument form with postEvent true.
     */
    public static void login(Activity activity, String loginTag) {
        login(activity, loginTag, true);
    }

    /**
     * Result-returning variant: on success the caller's onActivityResult gets reqCode, RESULT_OK
     * and the loginTag extra; with postEvent true the event is posted as well, so a caller may see
     * both.
     */
    public static void login(Activity activity, int reqCode, String loginTag, boolean postEvent) {
        Intent intent = new Intent(activity, LoginActivity.class)
                .putExtra("loginTag", loginTag)
                .putExtra("postEvent", postEvent)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void login(Activity activity, int reqCode, String loginTag) {
        login(activity, reqCode, loginTag, true);
    }

    /**
     * Fragment variants mirror the Activity ones; the intent is built from fragment.getActivity(),
     * so the fragment has to be attached when this is called.
     */
    public static void login(Fragment fragment, String loginTag, boolean postEvent) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class)
                .putExtra("loginTag", loginTag)
                .putExtra("postEvent", postEvent)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }

    public static void login(Fragment fragment, String loginTag) {
        login(fragment, loginTag, true);
    }

    /**
     * Starting through the fragment sends the result to the fragment's own onActivityResult with
     * reqCode.
     */
    public static void login(Fragment fragment, int reqCode, String loginTag, boolean postEvent) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class)
                .putExtra("loginTag", loginTag)
                .putExtra("postEvent", postEvent)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void login(Fragment fragment, int reqCode, String loginTag) {
        login(fragment, reqCode, loginTag, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void login(View view) {
        // The agreement box is checked before any input. The dialog cannot be cancelled by back or
        // an outside touch, so only its single button closes it; the empty listener leaves the
        // button's default dismissal to do that.
        if (!cbAgree.isChecked()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("登录")
                    .setMessage("请阅读并同意隐私政策和用户协议")
                    .setCancelable(false)
                    .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).create();
            dialog.show();
            return;
        }
        // After trimming, only emptiness is checked; the number's format is not validated here.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastS("请输入正确的手机号");
            return;
        }
        String pass = etPass.getText().toString().trim();
        if (TextUtils.isEmpty(pass) && pass.length() < 8) {
            showToastS("请输入" + "8-16位密码");
            return;
        }

        // Shown before the post and hidden first thing in the reply callback, whatever the
        // outcome.
        getLoadingDialog(false).show();

        KHttpParam params = new KHttpParam();
        params.add("phone", phone);
        params.add("passWord", pass);
        params.add("clientId", pushId);
        callManager.post(Urls.gen("user/userLogin"), params, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                hideLoadingDialog();
                if (responseBean.isSuccess()) {
                    ((LDDApp) getApplication()).saveUser(responseBean.dataToObject(UserBean.class));
                    showToastS("登录成功");
                    // setResult has to run before finish for the caller to receive the intent
                    // carrying loginTag.
                    Intent intent = new Intent();
                    intent.putExtra("loginTag", loginTag);
                    setResult(Activity.RESULT_OK, intent);
                    if (postEvent) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.MESSAGE_LOGIN_SUCCESS, loginTag));
                    }
                    finish();
                } else {
                    // On failure the screen stays open for another try, and the server's msg is
                    // appended to the toast.
                    showToastS("登录失败:" + responseBean.msg);
                }
            }
        });
    }

    /**
     * One handler for every listed id; agree_license has no bound field but its clicks still
     * arrive here.
     */
    @OnClick({R.id.agree_priacy, R.id.bt_login, R.id.tv_forgot, R.id.iv_close, R.id.agree_license, R.id.tv_gotoreg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                login(view);
                break;
            case R.id.tv_forgot:

                startActivity(new Intent(myContext, ResetPassActivity.class));
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_gotoreg:
                // The fromLogin flag makes RegActivity finish back onto this screen instead of
                // starting another LoginActivity.
                startActivity(new Intent(myContext, RegActivity.class).putExtra("fromLogin", true));
                break;
            case R.id.agree_priacy:
                // Opens the privacy policy page in the in-app web screen; agree_license below
                // opens the user agreement the same way.
                KWebActivity.load(myContext, "https://app.example/index/yinsi/yinsi", "隐私政策", null, false, null);
                break;
            case R.id.agree_license:
                KWebActivity.load(myContext, "https://app.example/index/yinsi/yonghu", "用户协议", null, false, null);
                break;
        }
    }

}
