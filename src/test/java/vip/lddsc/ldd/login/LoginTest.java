/*
 * Drives the login, registration, password-reset and password-change screens against the stub
 * server. Most tests type into the fields and press buttons through tap so that queued main-looper
 * work runs. They then wait for the screen to finish or for a toast, and confirm the outcome on
 * the app's stored user or by logging in directly with the server call. Accounts are made with
 * signIn and logged out again when the screen itself must do the login.
 */
package vip.lddsc.ldd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.web.KWebActivity;

/**
 * Login, registration and the forgotten password, driven through their screens.
 */
public class LoginTest extends AppTest {

    /**
     * Clicks and lets the main looper run, which also lets the next ButterKnife click through.
     */
    public static void tap(View v) {
        // performClick runs the listener, and idling then runs whatever it posted to the main
        // looper before the test checks anything.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the login screen with loginTag t, fills the phone and password, ticks the agreement
     * and taps login; the caller waits for the outcome.
     */
    private LoginActivity typeLogin(String phone, String pass) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("loginTag", "t")).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_pass)).setText(pass);
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        tap(a.findViewById(R.id.bt_login));
        return a;
    }

    @Test
    public void loginSavesTheUserAndCloses() {
        // signIn makes the account exist, and logout empties userBean, so only the screen's own
        // login can fill it again; the 12345678 below relies on being the password of that
        // account.
        signIn("13913000001");
        LDDApp.getInstance().logout();
        LoginActivity a = typeLogin("13913000001", "12345678");
        waitFor(a::isFinishing);
        assertEquals("13913000001", LDDApp.getInstance().userBean.getMobile());
        // The caller gets RESULT_OK with the same loginTag it passed in.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("t", shadowOf(a).getResultIntent().getStringExtra("loginTag"));
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        signIn("13913000002");
        LDDApp.getInstance().logout();
        LoginActivity a = typeLogin("13913000002", "wrongpass");
        waitFor(() -> "登录失败:手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A refused login stores no user.
        assertNull(LDDApp.getInstance().userBean);
    }

    @Test
    public void checksComeBeforeTheCall() {
        // An empty password is caught before any request, so the toast can be checked at once,
        // with no wait.
        LoginActivity a = typeLogin("13913000003", "");
        assertEquals("请输入8-16位密码", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(false);
        // With the agreement unticked, login shows a dialog instead of going on.
        tap(a.findViewById(R.id.bt_login));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void linksOpenTheirScreens() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each tap starts one activity, and getNextStartedActivity returns them in the order they
        // were started.
        tap(a.findViewById(R.id.tv_forgot));
        assertEquals(ResetPassActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.findViewById(R.id.tv_gotoreg));
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("fromLogin", false));
        tap(a.findViewById(R.id.agree_priacy));
        assertEquals(KWebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.findViewById(R.id.iv_close));
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerWithTheCodeThenLogIn() {
        // Opened with fromLogin set, a finished registration starts nothing further, as checked
        // below.
        RegActivity r = Robolectric.buildActivity(RegActivity.class,
                new Intent().putExtra("fromLogin", true)).setup().get();
        ((EditText) r.findViewById(R.id.et_phone)).setText("13913000004");
        TextView send = r.findViewById(R.id.tv_sendverify);
        send.performClick();
        // Sending starts a countdown in the button's text, and the button stays disabled during
        // it.
        waitFor(() -> send.getText().toString().endsWith("s后重发"));
        assertFalse(send.isEnabled());
        tap(r.findViewById(R.id.iv_showpass));
        EditText pass = r.findViewById(R.id.et_pass);
        // The eye toggle switches the password field to visible text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pass.getInputType());
        pass.setText("abc123");
        ((EditText) r.findViewById(R.id.et_code)).setText(AccountApi.codes.get("13913000004"));
        ((CheckBox) r.findViewById(R.id.cb_agree)).setChecked(true);
        // The code typed above is the one the stub server's AccountApi recorded for this phone
        // when it was sent.
        tap(r.findViewById(R.id.bt_login));
        waitFor(r::isFinishing);
        assertNull(shadowOf(r).getNextStartedActivity());
        // Logging in with the new account's password shows the registration was stored.
        LoginActivity a = typeLogin("13913000004", "abc123");
        waitFor(a::isFinishing);
        assertEquals("13913000004", LDDApp.getInstance().userBean.getMobile());
    }

    @Test
    public void aWrongCodeIsRefused() {
        RegActivity r = Robolectric.buildActivity(RegActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.et_phone)).setText("13913000005");
        ((EditText) r.findViewById(R.id.et_pass)).setText("abcdefgh");
        ((EditText) r.findViewById(R.id.et_code)).setText("000000");
        ((CheckBox) r.findViewById(R.id.cb_agree)).setChecked(true);
        tap(r.findViewById(R.id.bt_login));
        // A code other than the recorded one is refused, and the screen stays open.
        waitFor(() -> "注册失败:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
    }

    @Test
    public void resetPasswordThenLoginTakesTheNewOne() {
        signIn("13913000006");
        LDDApp.getInstance().logout();
        ResetPassActivity r = Robolectric.buildActivity(ResetPassActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.et_phone)).setText("13913000006");
        TextView send = r.findViewById(R.id.tv_sendverify);
        tap(send);
        waitFor(() -> send.getText().toString().endsWith("s后重发"));
        ((EditText) r.findViewById(R.id.et_code)).setText(AccountApi.codes.get("13913000006"));
        ((EditText) r.findViewById(R.id.et_pass)).setText("newpass88");
        tap(r.findViewById(R.id.bt_ok));
        waitFor(r::isFinishing);
        // Direct server logins show that the new password works and the old 12345678 no longer
        // does.
        KHttpParam login = new KHttpParam().add("phone", "13913000006").add("passWord", "newpass88");
        assertTrue(call("user/userLogin", login).isSuccess());
        assertFalse(call("user/userLogin", new KHttpParam().add("phone", "13913000006")
                .add("passWord", "12345678")).isSuccess());
    }

    @Test
    public void modifyPasswordChecksTheOldOne() {
        signIn("13913000007");
        ModifyPassActivity m = Robolectric.buildActivity(ModifyPassActivity.class).setup().get();
        ((EditText) m.findViewById(R.id.et_oldpass)).setText("nottheold");
        ((EditText) m.findViewById(R.id.et_newpass)).setText("changed88");
        ((EditText) m.findViewById(R.id.et_newpass1)).setText("changed88");
        tap(m.findViewById(R.id.bt_modify));
        // A wrong old password is refused by the server, and the screen stays for another try.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
        ((EditText) m.findViewById(R.id.et_oldpass)).setText("12345678");
        // With the right old password the change goes through, and the new password yields a login
        // token.
        tap(m.findViewById(R.id.bt_modify));
        waitFor(m::isFinishing);
        assertNotNull(call("user/userLogin", new KHttpParam().add("phone", "13913000007")
                .add("passWord", "changed88")).dataToObject().getString("token"));
    }
}
