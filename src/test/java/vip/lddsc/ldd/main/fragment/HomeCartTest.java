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

import com.alibaba.fastjson.JSONArray;
import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.MainApi;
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
    static String fill(String phone) {
        String id = signIn(phone).getId();
        call("pay/addShopCar", new KHttpParam().add("goodsId", "101").add("goodsAttrId", "1011").add("cartNum", "2").add("isNew", "0"));
        call("pay/addShopCar", new KHttpParam().add("goodsId", "102").add("cartNum", "1").add("isNew", "0"));
        call("pay/addShopCar", new KHttpParam().add("goodsId", "105").add("cartNum", "25").add("isNew", "0"));
        return id;
    }

    static HomeCartFragment cart(MainActivity a) {
        a.changeTab(3);
        HomeCartFragment c = (HomeCartFragment) a.fragments.get(3);
        waitFor(() -> c.homeCartAdapter.getItemCount() > 0);
        return c;
    }

    /**
     * The view of the cart line (shop, line).
     */
    static View line(HomeCartFragment c, int shop, int line, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lines = c.rcv.findViewHolderForAdapterPosition(shop).itemView.findViewById(R.id.rcv);
        View v = lines.findViewHolderForAdapterPosition(line).itemView;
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
        assertEquals("3", text(a.bottomNavigationView.getItem(3).tvBadge));
        line(c, 0, 0, R.id.iv_selected).performClick();
        assertEquals("¥:19.80", text(c.tvMoney));
        assertEquals("结算(1)", text(c.btPay));
        c.rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected).performClick();
        assertEquals("¥:44.80", text(c.tvMoney));
        c.getView().findViewById(R.id.l_selectall).performClick();
        assertEquals("¥:5019.80", text(c.tvMoney));
        c.getView().findViewById(R.id.l_selectall).performClick();
        assertEquals("结算(0)", text(c.btPay));
        line(c, 0, 0, 0).performClick();
        assertEquals("101", shadowOf(a).getNextStartedActivity().getStringExtra("gid"));
        waitFor(() -> c.tuijianAdapter.getItemCount() > 0);
        tap(c.rcvTuijian, 0);
        assertEquals(GoodDetailActivity.class.getName(), started(a));
    }

    @Test
    public void plusAndMinusChangeTheCount() {
        String id = fill("13914000032");
        MainActivity a = MainActivityTest.open();
        HomeCartFragment c = cart(a);
        JSONArray server = MainApi.carts.get(id);
        line(c, 0, 0, R.id.tv_add).performClick();
        waitFor(() -> "3".equals(server.getJSONObject(0).getString("cart_num")));
        assertEquals("3", text(line(c, 0, 0, R.id.tv_num)));
        // below 1 is refused here, over the stock by the server
        line(c, 0, 1, R.id.tv_minus).performClick();
        assertEquals("1", text(line(c, 0, 1, R.id.tv_num)));
        line(c, 1, 0, R.id.tv_add).performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", c.homeCartAdapter.getItemAt(1).getList().get(0).getCart_num());
        assertEquals("25", server.getJSONObject(2).getString("cart_num"));
    }

    @Test
    public void manageModeDeletesTheSelectedLines() {
        String id = fill("13914000033");
        MainActivity a = MainActivityTest.open();
        HomeCartFragment c = cart(a);
        c.tvManage.performClick();
        assertEquals("完成", text(c.tvManage));
        assertEquals(View.VISIBLE, c.btDel.getVisibility());
        line(c, 0, 1, R.id.iv_selected).performClick();
        line(c, 1, 0, R.id.iv_selected).performClick();
        c.btDel.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> c.homeCartAdapter.getItemCount() == 1);
        assertEquals(1, MainApi.carts.get(id).size());
        assertEquals("101", MainApi.carts.get(id).getJSONObject(0).getString("goods_id"));
        assertEquals("管理", text(c.tvManage));
        assertEquals("1", text(a.bottomNavigationView.getItem(3).tvBadge));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checkoutHandsOnTheSelectedLines() {
        fill("13914000034");
        MainActivity a = MainActivityTest.open();
        HomeCartFragment c = cart(a);
        c.btPay.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        line(c, 0, 1, R.id.iv_selected).performClick();
        c.btPay.performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivtiy.class.getName(), pay.getComponent().getClassName());
        List<HomeCartBean> shops = (List<HomeCartBean>) pay.getSerializableExtra("data");
        assertEquals(1, shops.size());
        assertEquals(1, shops.get(0).getList().size());
        assertEquals("102", shops.get(0).getList().get(0).getGoods_id());
    }

    @Test
    public void anEmptyCartLeadsBackHome() {
        signIn("13914000035");
        MainActivity a = MainActivityTest.open();
        a.changeTab(3);
        HomeCartFragment c = (HomeCartFragment) a.fragments.get(3);
        waitFor(() -> c.vEmpty.getVisibility() == View.VISIBLE);
        c.getView().findViewById(R.id.tv_gobuy).performClick();
        assertEquals(0, a.bottomNavigationView.getCurrentIndex());
    }
}
