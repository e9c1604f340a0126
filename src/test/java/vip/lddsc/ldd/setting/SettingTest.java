/*
 * Exercises the settings list against the stub server. tapRow is the shared helper: it drains the
 * main looper so the RecyclerView has bound its rows, then clicks the row whose tv_title matches.
 * Tests that need a confirmation click the positive button of the latest AlertDialog and then wait
 * for the server's answer. orders() reaches into the server's order list so a test can plant an
 * open order. PersonalInfoTest reuses tapRow.
 */
package vip.lddsc.ldd.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.OrderApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.MyAddressActivity;
import vip.lddsc.ldd.login.ModifyPassActivity;
import vip.lddsc.ldd.main.MainActivity;
import vip.lddsc.ldd.web.KWebActivity;

/**
 * The settings list: its rows, clearing the cache, deleting the account and logging out.
 */
@Config(qualifiers = "h1200dp")
public class SettingTest extends AppTest {

    /**
     * Taps the row whose title is the text; fails when the list shows none.
     */
    static void tapRow(Activity a, String title) {
        // Idling first runs pending layout and queued work, so the list's children exist before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rcv = a.findViewById(R.id.rcv);
        // Only attached children are searched, so a row that is not laid out is not found. The
        // tests' h1200dp qualifier gives a tall screen so more rows are laid out.
        for (int i = 0; i < rcv.getChildCount(); i++) {
            TextView tv = rcv.getChildAt(i).findViewById(R.id.tv_title);
            // Children without a tv_title, such as a header, are skipped. contentEquals compares
            // against the CharSequence the TextView holds.
            if (tv != null && title.contentEquals(tv.getText())) {
                rcv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void rowsOpenTheirScreens() {
        signIn("13913000201");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapRow(a, "地址管理");
        assertEquals(MyAddressActivity.class.getName(), next(a));
        tapRow(a, "修改登录密码");
        assertEquals(ModifyPassActivity.class.getName(), next(a));
        tapRow(a, "商家入驻");
        assertEquals(LddStoreApplyActivity.class.getName(), next(a));
        tapRow(a, "隐私政策");
        assertEquals(KWebActivity.class.getName(), next(a));
        tapRow(a, "用户协议");
        assertEquals(KWebActivity.class.getName(), next(a));
        // Child 0 is the account header. It shows the signed-in phone in tv_info, and clicking it
        // starts nothing.
        View header = ((RecyclerView) a.findViewById(R.id.rcv)).getChildAt(0);
        assertEquals("13913000201", ((TextView) header.findViewById(R.id.tv_info)).getText().toString());
        header.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loggedOutShowsNoAccountRows() {
        LDDApp.getInstance().logout();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no user signed in, the list holds exactly four items.
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rcv)).getAdapter().getItemCount());
    }

    @Test
    public void clearCacheAsksFirst() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapRow(a, "清除缓存");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work queued by the confirm click finish before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAccountRemovesTheUserAndLogsOut() {
        signIn("13913000202");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapRow(a, "注销账号");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the account needs a server answer, so the test waits until the app reports no
        // login before checking the toast and the MainActivity start.
        waitFor(() -> !LDDApp.getInstance().isLogin());
        assertEquals("注销完成", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next(a));
        // Logging in with the deleted phone and the test password must now fail. That shows the
        // server removed the user, not just that the app logged out.
        assertFalse(call("user/userLogin", new KHttpParam().add("phone", "13913000202")
                .add("passWord", "12345678")).isSuccess());
    }

    /**
     * The server's order list (its fastjson classes are not the sandbox's, so it is reached as a List).
     */
    @SuppressWarnings("unchecked")
    static List<Object> orders() {
        try {
            // getField reads the public static field by name. The cast is unchecked because the
            // element type is erased.
            return (List<Object>) OrderApi.class.getField("orders").get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deleteAccountRefusedWhileAnOrderIsOpen() {
        Map<String, String> order = new HashMap<>();
        // signIn returns the user bean, whose id ties the planted order to this account.
        order.put("userId", signIn("13913000204").getId());
        // Status "1" marks the order as open, and the server is expected to refuse the deletion
        // because of it.
        order.put("orderStatus", "1");
        orders().add(order);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapRow(a, "注销账号");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "注销失败，请先处理订单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LDDApp.getInstance().isLogin());
        // Moving the order to status "4" afterwards means the planted entry no longer counts as
        // open in the server's list.
        order.put("orderStatus", "4");
    }

    @Test
    public void logOut() {
        signIn("13913000203");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapRow(a, "退出登录");
        // Logging out is checked at once with no wait, and MainActivity must be the next start.
        assertFalse(LDDApp.getInstance().isLogin());
        assertEquals(MainActivity.class.getName(), next(a));
    }
}
