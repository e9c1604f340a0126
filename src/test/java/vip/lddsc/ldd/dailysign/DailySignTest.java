/*
 * Seeds sign-in history straight into the stub WelfareApi's per-user sets of ISO dates, then opens
 * DailySignActivity. It checks the streak text, the sign button, the calendar cells tagged by
 * date, and what the stub records after a sign-in. The screen signs only while isGenReward is
 * true, so the tests wait for it before tapping and set it false to reach the refusal.
 */
package vip.lddsc.ldd.dailysign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.TreeSet;

import stubserver.WelfareApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;

/**
 * Daily sign-in: after the reward video, once a day, with a heart, diamonds, the streak and the
 * calendar; the rules popup.
 */
public class DailySignTest extends AppTest {

    /**
     * ISO yyyy-MM-dd date for the day ago days back, the same form used for the calendar tags and
     * the stub's sign keys.
     */
    static String day(int ago) {
        return LocalDate.now().minusDays(ago).toString();
    }

    static TreeSet<String> signs(String id) {
        // Creates the user's set on first use, so a fresh user can be given past sign-ins.
        return WelfareApi.signs.computeIfAbsent(id, k -> new TreeSet<>());
    }

    @Test
    public void signInAfterTheRewardOnceADay() {
        String id = signIn("13918000001").getId();
        // Yesterday and the day before give a streak of 2 before today's sign-in.
        signs(id).add(day(1));
        signs(id).add(day(2));
        DailySignActivity a = Robolectric.buildActivity(DailySignActivity.class).setup().get();
        TextView days = a.findViewById(R.id.tv_days);
        Button bt = a.findViewById(R.id.bt_sign);
        // Waits for all four at once: the streak text, an enabled button, the reward flag, and
        // yesterday's cell marked.
        waitFor(() -> days.getText().toString().endsWith("已连续签到2天") && bt.isEnabled() && a.isGenReward
                && a.findViewById(R.id.monthCalendar).findViewWithTag(day(1)).isSelected());
        bt.performClick();
        // Signing turns the streak to 3, disables the button and makes the stub record a heart for
        // the user.
        waitFor(() -> days.getText().toString().endsWith("已连续签到3天") && !bt.isEnabled()
                && WelfareApi.hearts.containsKey(id));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.monthCalendar).findViewWithTag(day(0)).isSelected());
        assertEquals(1, (int) WelfareApi.hearts.get(id));
        // The sign-in adds 10 to the user's score.
        assertEquals(10, call("user/getUserDetail", null).dataToObject().getIntValue("score"));
        // a second sign-in the same day is refused
        assertEquals("今天已经签到过了", call("sign/signIn", new KHttpParam().add("userId", id)).msg);
    }

    @Test
    public void signedTodayTheButtonStaysOff() {
        String id = signIn("13918000002").getId();
        // Already signed today, so the streak is 1 and the button must stay disabled.
        signs(id).add(day(0));
        DailySignActivity a = Robolectric.buildActivity(DailySignActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.monthCalendar).findViewWithTag(day(0)).isSelected()
                && ((TextView) a.findViewById(R.id.tv_days)).getText().toString().endsWith("1天"));
        assertFalse(a.findViewById(R.id.bt_sign).isEnabled());
    }

    @Test
    public void rulesPopupAndNoSignWithoutTheReward() {
        signIn("13918000003");
        DailySignActivity a = Robolectric.buildActivity(DailySignActivity.class).setup().get();
        a.findViewById(R.id.k_title_right).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        // A second tap while the popup shows must not leave one open: after a tap on the content,
        // both the first popup and the latest one are closed.
        a.findViewById(R.id.k_title_right).performClick();
        p.getContentView().performClick();
        assertFalse(p.isShowing());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        a.isGenReward = false;
        // sign is called directly with the flag forced off, and it must refuse with a toast.
        a.sign();
        assertEquals("获得激励才能签到哦", ShadowToast.getTextOfLatestToast());
    }
}
