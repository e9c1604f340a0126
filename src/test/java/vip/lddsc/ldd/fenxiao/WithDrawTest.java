/*
 * Walks the withdrawal screen through each condition it checks, in the order they are met, then
 * through one accepted request and the limits on a second one. State is set through the stub's API
 * calls and its static stores of scores, sign dates, withdrawal records and SMS codes. submit
 * reloads the screen by pausing and resuming, so that each attempt sees the latest server state,
 * and returns the newest toast. The bind screen tests type a name, an account and a code, then
 * check the account the server reports.
 */
package vip.lddsc.ldd.fenxiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeSet;

import stubserver.AccountApi;
import stubserver.WelfareApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.public_welfare.PublicWelfareActivity;

/**
 * Withdrawal: each condition refused with its message, a good request, the account row and the
 * task link; binding the account with an SMS code.
 */
public class WithDrawTest extends AppTest {

    static void bindAccount(String phone, String account) {
        // getCode stores a fresh code for the phone in AccountApi.codes, which the bind call then
        // passes back.
        call("user/getCode", new KHttpParam().add("phone", phone));
        call("user/bindZfbAccount", new KHttpParam().add("trueName", "张三").add("zfbAccount", account)
                .add("smsCode", AccountApi.codes.get(phone)));
    }

    /**
     * The user's withdrawal account as the server gives it: "name zfb_account".
     */
    static String account(String id) {
        // Reads the account object from the data of the server's prepare-withdraw call for that
        // user.
        JSONObject a = call("https://shop.example/api/prepare_user_withdraw.php", new KHttpParam().add("user", id))
                .dataToObject().getJSONObject("account");
        return a.getString("name") + " " + a.getString("zfb_account");
    }

    /**
     * Reloads the screen as when coming back to it, then types the amount and taps bt_ok.
     */
    static String submit(ActivityController<WithDrawActivity> c, String money) {
        // Waits for the load in progress first, so the pause and resume reload does not overlap
        // it.
        waitFor(() -> !c.get().isProgressDialogShow());
        c.pause().resume();
        waitFor(() -> !c.get().isProgressDialogShow());
        ((TextView) c.get().findViewById(R.id.et_money)).setText(money);
        c.get().findViewById(R.id.bt_ok).performClick();
        // Returns the latest toast even when the tap showed none, so a caller that expects no
        // toast compares toast counts instead.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachConditionRefusedThenAGoodRequest() {
        String id = signIn("13918000021").getId();
        ActivityController<WithDrawActivity> c = Robolectric.buildActivity(WithDrawActivity.class).setup();
        // No score yet, so the amount available is too small.
        assertEquals("可提取数量不足", submit(c, "100"));
        WelfareApi.addScore(id, 500, "test");
        // With a score of 500 the next check is a seven-day sign-in streak.
        assertEquals("连续签到天数不足7天", submit(c, "100"));
        TreeSet<String> days = WelfareApi.signs.computeIfAbsent(id, k -> new TreeSet<>());
        // Seven past days, today left out, make the streak long enough.
        for (int i = 1; i <= 7; i++) {
            days.add(LocalDate.now().minusDays(i).toString());
        }
        // With no account bound, the tap must show no toast at all.
        int toasts = ShadowToast.shownToastCount();
        submit(c, "100");
        assertEquals(toasts, ShadowToast.shownToastCount());
        bindAccount("13918000021", "zfb@example.com");
        // The amount checks: empty, below 10 and above 1000.
        assertEquals("请输入提取数量", submit(c, ""));
        assertEquals("提取数量不能小于10", submit(c, "9"));
        assertEquals("提取数量不能大于1000", submit(c, "1001"));
        // An amount beyond the int range still gets the above-1000 message.
        assertEquals("提取数量不能大于1000", submit(c, "99999999999"));
        // 501 is more than the score of 500.
        assertEquals("提现钻石不足", submit(c, "501"));
        assertEquals("500", ((TextView) c.get().findViewById(R.id.tv_available)).getText().toString());
        // The accepted request finishes the screen, drops the score from 500 to 400 and stores a
        // withdrawal with state "0".
        submit(c, "100");
        waitFor(() -> c.get().isFinishing());
        assertEquals(400, call("user/getUserDetail", null).dataToObject().getIntValue("score"));
        Map<String, Object> w = WelfareApi.withdraws.get(WelfareApi.withdraws.size() - 1);
        assertEquals(id + " 100 zfb@example.com 0", w.get("userId") + " " + w.get("score") + " "
                + w.get("zfbAccount") + " " + w.get("state"));
        // A fresh screen is refused while the last request is at state "0"; once it is "1", the
        // 30-day interval applies.
        ActivityController<WithDrawActivity> c2 = Robolectric.buildActivity(WithDrawActivity.class).setup();
        assertEquals("前一笔申请正在进行中", submit(c2, "100"));
        w.put("state", "1");
        assertEquals("提现间隔需大于30天", submit(c2, "100"));
        // Drains main-looper work still pending before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountRowAndTaskLink() {
        String id = signIn("13918000022").getId();
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        waitFor(() -> !a.isProgressDialogShow());
        // With no account bound, tapping the account row opens the bind screen without an
        // "account" extra.
        a.findViewById(R.id.et_account).performClick();
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(WithDrawBindActivity.class.getName(), bind.getComponent().getClassName());
        assertNull(bind.getStringExtra("account"));
        bindAccount("13918000022", "zfb22@example.com");
        WithDrawActivity b = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        waitFor(() -> !b.isProgressDialogShow());
        assertEquals("zfb22@example.com", ((TextView) b.findViewById(R.id.et_account)).getText().toString());
        // Once an account is bound, the same tap shows the once-a-month toast.
        b.findViewById(R.id.et_account).performClick();
        assertEquals("一个月只能修改一次", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The task link opens the public welfare screen and finishes this one.
        b.findViewById(R.id.tv_task).performClick();
        assertEquals(PublicWelfareActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the three fields, taps bt_ok and idles the looper so the tap's toast is posted.
     */
    static void type(WithDrawBindActivity a, String name, String account, String code) {
        ((TextView) a.findViewById(R.id.et_name)).setText(name);
        ((TextView) a.findViewById(R.id.et_account)).setText(account);
        ((TextView) a.findViewById(R.id.et_code)).setText(code);
        a.findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindAccountWithSmsCode() {
        String id = signIn("13918000023").getId();
        WithDrawBindActivity a = Robolectric.buildActivity(WithDrawBindActivity.class).setup().get();
        // An empty name is refused before any code is checked.
        type(a, "", "zfb23@example.com", "1");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.bt_code).performClick();
        waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // After the code is sent, the code button stays disabled.
        assertFalse(a.findViewById(R.id.bt_code).isEnabled());
        // A wrong code is rejected by the server.
        type(a, "李四", "zfb23@example.com", "000000x");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The code the stub stored for the phone binds the account and finishes the screen.
        type(a, "李四", "zfb23@example.com", AccountApi.codes.get("13918000023"));
        waitFor(a::isFinishing);
        assertEquals("李四 zfb23@example.com", account(id));
        // with the bound account passed in, the screen changes it
        WithDrawBindActivity b = Robolectric.buildActivity(WithDrawBindActivity.class, new Intent()
                .putExtra("account", "zfb23@example.com").putExtra("name", "李四")).setup().get();
        assertEquals("李四", ((TextView) b.findViewById(R.id.et_name)).getText().toString());
        b.findViewById(R.id.bt_code).performClick();
        waitFor(() -> AccountApi.codes.containsKey("13918000023"));
        // With the current code, the account changes to the new one while the name stays the same.
        type(b, "李四", "new23@example.com", AccountApi.codes.get("13918000023"));
        waitFor(b::isFinishing);
        assertEquals("李四 new23@example.com", account(id));
    }
}
