/*
 * Robolectric tests of the my tab, which sits at page index 2 of the main activity. Each test
 * opens the main activity, switches to that tab through my, then clicks views or list rows. It
 * checks the result by reading the next started intent through started from HomeTest. Taps made
 * while logged out are checked by calling login afterwards and asserting that the screen the tap
 * aimed at then opens. Server state is seeded through call, and for withdrawal by writing into
 * WelfareApi.watches.
 */
package vip.lddsc.ldd.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.lddsc.ldd.main.MainActivityTest.login;
import static vip.lddsc.ldd.main.MainActivityTest.tap;
import static vip.lddsc.ldd.main.fragment.HomeTest.started;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.WelfareApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.MyAddressActivity;
import vip.lddsc.ldd.coupon.CouponsActivity;
import vip.lddsc.ldd.fenxiao.MyTeamActivity;
import vip.lddsc.ldd.fenxiao.WithDrawActivity;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.goods.MyCollectionsActivity;
import vip.lddsc.ldd.kefu.KefuChatActivity;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.main.MainActivity;
import vip.lddsc.ldd.main.MainActivityTest;
import vip.lddsc.ldd.order.MyRefundsActivity;
import vip.lddsc.ldd.order.OrdersActivtiy;
import vip.lddsc.ldd.public_welfare.PublicWelfareActivity;
import vip.lddsc.ldd.setting.LddStoreApplyActivity;
import vip.lddsc.ldd.setting.PersonalInfoActivity;
import vip.lddsc.ldd.setting.SettingActivity;
import vip.lddsc.ldd.store.CollectedStoresActivity;

/**
 * The my tab: header, counts and badges, shortcuts, order and service cells, withdrawal.
 */
@Config(qualifiers = "h2000dp")
public class HomeMyTest extends AppTest {

    /**
     * Idles the main looper after changeTab so the work posted by the switch runs before the page
     * is looked up and cast.
     */
    static HomeMyFragment my(MainActivity a) {
        a.changeTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (HomeMyFragment) MainActivityTest.page(a, 2);
    }

    /**
     * Turns the CharSequence into a String, so assertEquals compares the characters and not the
     * object that holds them.
     */
    static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void loggedOutShortcutsLoginFirstThenOpen() {
        // Starts logged out, so the header shows the login prompt and the count reads 0.
        LDDApp.getInstance().logout();
        MainActivity a = MainActivityTest.open();
        HomeMyFragment m = my(a);
        assertEquals("登录/注册", text(m.tvName));
        assertEquals("0", text(m.tvZsNum));
        // views and screens are paired by index: a click on views[i] must, after the login, open
        // screens[i].
        int[] views = {R.id.l_collection, R.id.l_store, R.id.l_quan, R.id.l_orderstitle};
        Class<?>[] screens = {MyCollectionsActivity.class, CollectedStoresActivity.class, CouponsActivity.class, OrdersActivtiy.class};
        for (int i = 0; i < views.length; i++) {
            // Each round logs out again, because the previous round's login left the user signed
            // in.
            LDDApp.getInstance().logout();
            MainActivityTest.click(m.getView().findViewById(views[i]));
            login(a, "13914000021");
            assertEquals(screens[i].getName(), started(a));
        }
        // a login left unsigned drops its tap: signing in from 钻石提现 later opens no collections
        LDDApp.getInstance().logout();
        MainActivityTest.click(m.getView().findViewById(R.id.l_collection));
        // Drops the plain intent left by the click, then answers the login started for result with
        // RESULT_CANCELED, so that login ends unsigned.
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Row 2 of rcvFw is the withdrawal cell; tapped while logged out, it starts a login of its
        // own.
        tap(m.rcvFw, 2);
        login(a, "13914000021");
        // started returns null when no intent is queued.
        assertNull(started(a));
        // the header, the order cells and 联系我们 open the login screen
        LDDApp.getInstance().logout();
        // Logged out, the header name goes to login instead of the profile that ivHead opens
        // below.
        MainActivityTest.click(m.tvName);
        assertEquals(LoginActivity.class.getName(), started(a));
        tap(m.rcvOrders, 0);
        assertEquals(LoginActivity.class.getName(), started(a));
        // Row 4 of rcvFw is the cell that opens the chat screen once signed in, as cells shows
        // below.
        tap(m.rcvFw, 4);
        assertEquals(LoginActivity.class.getName(), started(a));
    }

    @Test
    public void headerCountsBadgesAndCells() {
        // Seeds one profile change, one collected goods, one collected store and one order. The
        // header, the counts and the first order badge then each have a known value.
        signIn("13914000022");
        call("user/updateUserDetail", new KHttpParam().add("nickname", "小明").add("bio", "你好"));
        call("goods/goodsCollect", new KHttpParam().add("goodsId", "101").add("collectFlag", "1"));
        call("store/storeCollect", new KHttpParam().add("storeId", "2").add("collectFlag", "1"));
        // The new cart line's id is passed as cartIds, so the order is made from exactly that
        // line.
        String line = call("pay/addShopCar", new KHttpParam().add("goodsId", "102").add("cartNum", "1").add("isNew", "1"))
                .dataToObject().getString("id");
        call("pay/createOrder", new KHttpParam().add("cartIds", line).add("name", "小明").add("phone", "13914000022").add("address", "某地"));
        MainActivity a = MainActivityTest.open();
        HomeMyFragment m = my(a);
        // Polls one value from each of the profile, the collection count and the order badge,
        // since all of them fill in after the tab shows.
        waitFor(() -> "小明".equals(text(m.tvName)) && "1".equals(text(m.tvCollectNum)) && "1".equals(m.adapterOrders.getItemAt(0).getBadge()));
        assertEquals("你好", text(m.tvInfo));
        assertEquals("1", text(m.tvStoreNum));
        // No coupon was claimed, so the coupon count stays 0.
        assertEquals("0", text(m.tvQuanNum));
        // The one order made above counts only in order cell 0, so cell 1 keeps its badge hidden.
        assertEquals(View.VISIBLE, m.rcvOrders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_badge).getVisibility());
        assertEquals(View.GONE, m.rcvOrders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_badge).getVisibility());
        MainActivityTest.click(m.ivHead);
        assertEquals(PersonalInfoActivity.class.getName(), started(a));
        // Order cells 0 to 3 open the order list with these types in this order. A missing extra
        // reads as -1 and fails the check.
        int[] types = {OrdersActivtiy.TYPE_DFK, OrdersActivtiy.TYPE_DFH, OrdersActivtiy.TYPE_DSH, OrdersActivtiy.TYPE_DPJ};
        for (int i = 0; i < 4; i++) {
            tap(m.rcvOrders, i);
            assertEquals(types[i], shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
        }
        tap(m.rcvOrders, 4);
        assertEquals(MyRefundsActivity.class.getName(), started(a));
        // cells is indexed by rcvFw row. The null at row 2 skips the withdrawal cell, whose login
        // and dialog flow is covered in its own test.
        Class<?>[] cells = {LddStoreApplyActivity.class, MyTeamActivity.class, null, MyAddressActivity.class, KefuChatActivity.class, SettingActivity.class};
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != null) {
                tap(m.rcvFw, i);
                assertEquals(cells[i].getName(), started(a));
            }
        }
        // The recommended list loads after the rest, so it is polled before its first row is
        // tapped.
        waitFor(() -> m.tuijianAdapter.getItemCount() > 0);
        tap(m.rcvTuijian, 0);
        assertEquals(GoodDetailActivity.class.getName(), started(a));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withdrawalNeedsFiveHeartsTaskDays() {
        // The user id keys this user's entry in WelfareApi.watches below.
        String id = signIn("13914000023").getId();
        MainActivity a = MainActivityTest.open();
        HomeMyFragment m = my(a);
        // With no task days recorded, the withdrawal cell shows an alert instead of opening
        // withdrawal.
        tap(m.rcvFw, 2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The alert's neutral button leads to the welfare screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(PublicWelfareActivity.class.getName(), started(a));
        // five days on which the hearts task (five reward videos) was done
        Map<String, List<Integer>> days = new HashMap<>();
        // Five distinct day keys, each holding five entries.
        for (int d = 1; d <= 5; d++) {
            days.put("2024-01-0" + d, Arrays.asList(1, 2, 3, 4, 5));
        }
        ((Map<String, Object>) (Map<?, ?>) WelfareApi.watches).put(id, days);
        tap(m.rcvFw, 2);
        // The eligibility check completes later, so the start is polled with peek, which leaves
        // the intent in place for started to take.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(WithDrawActivity.class.getName(), started(a));
        LDDApp.getInstance().logout();
        tap(m.rcvFw, 2);
        // Logged out, the cell starts login for result, so the intent is read from the for-result
        // list and not through started.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
