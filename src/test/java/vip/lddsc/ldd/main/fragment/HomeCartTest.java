/*
 * Tests the cart tab against carts the stub server fills. fill signs a user in and adds three
 * lines over two shops, cart waits until the tab's latest load has arrived, line reaches a row's
 * views inside its shop's nested list, and server reads the lines back. The tests tick lines and
 * shops and read the total and checkout count, change counts, delete in manage mode, and hand the
 * selection to checkout. They also follow the empty cart home and check how adding merges lines.
 */
package vip.lddsc.ldd.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static vip.lddsc.ldd.main.MainActivityTest.tap;
import static vip.lddsc.ldd.main.fragment.HomeTest.started;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.goods.ConfirmOrderActivtiy;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.main.MainActivity;
import vip.lddsc.ldd.main.MainActivityTest;
import vip.lddsc.ldd.main.bean.HomeCartBean;

/**
 * The cart tab: lines by shop, selection and total, counts, delete, checkout, the badge.
 */
@Config(qualifiers = "h2000dp")
public class HomeCartTest extends AppTest {

    /**
     * Signs in a user whose cart holds goods 101 (SKU 1011, ×2) and 102 of store 1 and 105 of store 2.
     */
    static void fill(String phone) {
        signIn(phone);
        // Two of goods 101 at 9.90 each make the 19.80 seen when that line alone is ticked.
        call("pay/addShopCar", new KHttpParam().add("goodsId", "101").add("goodsAttrId", "1011").add("cartNum", "2").add("isNew", "0"));
        call("pay/addShopCar", new KHttpParam().add("goodsId", "102").add("cartNum", "1").add("isNew", "0"));
        // 25 of goods 105 at 199.00 each is 4975.00, and the stub server refuses any more of it as
        // over the stock.
        call("pay/addShopCar", new KHttpParam().add("goodsId", "105").add("cartNum", "25").add("isNew", "0"));
    }

    /**
     * The user's cart lines as the server keeps them.
     */
    static List<HomeCartBean.GoodBean> server() {
        List<HomeCartBean.GoodBean> lines = new java.util.ArrayList<>();
        // Lines are gathered shop by shop, so in these tests indexes 0, 1 and 2 are goods 101, 102
        // and 105.
        for (HomeCartBean shop : call("pay/myShopCar", null).dataToArray(HomeCartBean.class)) {
            lines.addAll(shop.getList());
        }
        return lines;
    }

    /**
     * The cart tab, once the load its showing starts has answered: the one of its creation answers
     * first, and a later answer replaces the lines (and their selection and counts) a test works on.
     */
    static HomeCartFragment cart(MainActivity a) {
        HomeCartFragment c = (HomeCartFragment) MainActivityTest.page(a, 3);
        // The load started when the tab was created answers first; its first shop object is kept
        // so the later load can be told apart.
        waitFor(() -> c.homeCartAdapter.getItemCount() > 0);
        HomeCartBean first = c.homeCartAdapter.getItemAt(0);
        // Showing the tab starts another load, and waiting for a new first item means the test
        // works on the lines that replaced the earlier ones.
        a.changeTab(3);
        waitFor(() -> c.homeCartAdapter.getItemAt(0) != first);
        return c;
    }

    /**
     * The view of the cart line (shop, line).
     */
    static View line(HomeCartFragment c, int shop, int line, int id) {
        // a frame, so that the lists show what their adapters hold
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
        // Each shop row holds its lines in a nested RecyclerView with the same rcv id.
        RecyclerView lines = c.rcv.findViewHolderForAdapterPosition(shop).itemView.findViewById(R.id.rcv);
        View v = lines.findViewHolderForAdapterPosition(line).itemView;
        // An id of 0 returns the whole line view, which the tests click to open the goods.
        return id == 0 ? v : v.findViewById(id);
    }

    static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void linesBySelectionAndTotal() {
        fill("13914000031");
        MainActivity a = MainActivityTest.open();
        HomeCartFragment c = cart(a);
        assertEquals("自营旗舰店", c.homeCartAdapter.getItemAt(0).getShopName());
        assertEquals(2, c.homeCartAdapter.getItemAt(0).getList().size());
        assertEquals("3", text(MainActivityTest.tab(a, 3).tvBadge));
        // Ticking the first line of the first shop, goods 101 ×2, gives 19.80 and one line to
        // check out.
        line(c, 0, 0, R.id.iv_selected).performClick();
        assertEquals("¥:19.80", text(c.tvMoney));
        assertEquals("结算(1)", text(c.btPay));
        shadowOf(Looper.getMainLooper()).idle();
        // The shop's own tick selects its other line too: 19.80 plus 25.00 for goods 102 is 44.80.
        c.rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected).performClick();
        assertEquals("¥:44.80", text(c.tvMoney));
        // Select-all adds the 4975.00 of goods 105, making 5019.80; a second tap clears every
        // tick.
        MainActivityTest.click(c.getView().findViewById(R.id.l_selectall));
        assertEquals("¥:5019.80", text(c.tvMoney));
        MainActivityTest.click(c.getView().findViewById(R.id.l_selectall));
        assertEquals("结算(0)", text(c.btPay));
        line(c, 0, 0, 0).performClick();
        // Tapping a line opens its goods, with the goods id under gid.
        assertEquals("101", shadowOf(a).getNextStartedActivity().getStringExtra("gid"));
        waitFor(() -> c.tuijianAdapter.getItemCount() > 0);
        tap(c.rcvTuijian, 0);
        assertEquals(GoodDetailActivity.class.getName(), started(a));
    }

    @Test
    public void plusAndMinusChangeTheCount() {
        fill("13914000032");
        MainActivity a = MainActivityTest.open();
        HomeCartFragment c = cart(a);
        line(c, 0, 0, R.id.tv_add).performClick();
        waitFor(() -> "3".equals(text(line(c, 0, 0, R.id.tv_num))));
        assertEquals("3", server().get(0).getCart_num());
        // below 1 is refused here, over the stock by the server
        line(c, 0, 1, R.id.tv_minus).performClick();
        // Goods 102 is at 1, so minus is refused on the screen, and the count shows 1 right away.
        assertEquals("1", text(line(c, 0, 1, R.id.tv_num)));
        line(c, 1, 0, R.id.iv_selected).performClick();
        // With 105 ticked, a plus beyond its 25 is refused with the stock toast; the count and the
        // 4975.00 total stay.
        line(c, 1, 0, R.id.tv_add).performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", c.homeCartAdapter.getItemAt(1).getList().get(0).getCart_num());
        assertEquals("¥:4975.00", text(c.tvMoney));
        assertEquals("25", server().get(2).getCart_num());
    }

    @Test
    public void manageModeDeletesTheSelectedLines() {
        fill("13914000033");
        MainActivity a = MainActivityTest.open();
        HomeCartFragment c = cart(a);
        MainActivityTest.click(c.tvManage);
        assertEquals("完成", text(c.tvManage));
        assertEquals(View.VISIBLE, c.btDel.getVisibility());
        // Goods 102 and 105 are ticked, leaving the shop of goods 101 as the only one after the
        // confirmed delete.
        line(c, 0, 1, R.id.iv_selected).performClick();
        line(c, 1, 0, R.id.iv_selected).performClick();
        MainActivityTest.click(c.btDel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> c.homeCartAdapter.getItemCount() == 1);
        assertEquals(1, server().size());
        assertEquals("101", server().get(0).getGoods_id());
        assertEquals("管理", text(c.tvManage));
        // Deleting ends manage mode, and the badge counts the one line left.
        assertEquals("1", text(MainActivityTest.tab(a, 3).tvBadge));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checkoutHandsOnTheSelectedLines() {
        fill("13914000034");
        MainActivity a = MainActivityTest.open();
        HomeCartFragment c = cart(a);
        MainActivityTest.click(c.btPay);
        // With nothing ticked, checkout starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        line(c, 0, 1, R.id.iv_selected).performClick();
        MainActivityTest.click(c.btPay);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivtiy.class.getName(), pay.getComponent().getClassName());
        // Only the ticked line's shop, holding just that line, is passed on as the serialized data
        // extra.
        List<HomeCartBean> shops = (List<HomeCartBean>) pay.getSerializableExtra("data");
        assertEquals(1, shops.size());
        assertEquals(1, shops.get(0).getList().size());
        assertEquals("102", shops.get(0).getList().get(0).getGoods_id());
    }

    @Test
    public void anEmptyCartLeadsBackHome() {
        signIn("13914000035");
        MainActivity a = MainActivityTest.open();
        // A signed-in user with nothing added gets the empty view, whose go-buy link switches back
        // to the home tab.
        a.changeTab(3);
        HomeCartFragment c = (HomeCartFragment) MainActivityTest.page(a, 3);
        waitFor(() -> c.vEmpty.getVisibility() == View.VISIBLE);
        MainActivityTest.click(c.getView().findViewById(R.id.tv_gobuy));
        assertEquals(0, ((com.belretro.lib.lddlib.bottomnavigation.BottomNavigationView) a.findViewById(R.id.bnv)).getCurrentIndex());
    }

    @Test
    public void addingMergesALineBuyingNowMakesItsOwn() {
        fill("13914000036");
        // Adding the same SKU with isNew 0 merges into the existing line: 2 plus 1 is 3.
        call("pay/addShopCar", new KHttpParam().add("goodsId", "101").add("goodsAttrId", "1011").add("cartNum", "1").add("isNew", "0"));
        assertEquals("3", server().get(0).getCart_num());
        // With isNew 1 the add makes a separate line and returns it, so the cart holds 4 lines.
        HomeCartBean.GoodBean now = call("pay/addShopCar", new KHttpParam().add("goodsId", "101").add("goodsAttrId", "1011")
                .add("cartNum", "1").add("isNew", "1")).dataToObject(HomeCartBean.GoodBean.class);
        assertEquals("9.90", now.getPer_price());
        assertEquals(4, server().size());
        // Goods 101 is refused without a SKU, and goods 105 is refused once its 25 are in the
        // cart.
        assertEquals("请选择规格", call("pay/addShopCar", new KHttpParam().add("goodsId", "101").add("cartNum", "1").add("isNew", "0")).msg);
        assertEquals("库存不足", call("pay/addShopCar", new KHttpParam().add("goodsId", "105").add("cartNum", "1").add("isNew", "0")).msg);
    }
}
