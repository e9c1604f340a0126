/*
 * Robolectric tests of the store application form, run on a 4000dp-tall screen so that every row
 * of the list is laid out and has a view holder. When logged out, or once an application has a
 * state, only the state text shows and the list is hidden. The fill helper finds each row by its
 * item key and fills it the way a user would: typing text, answering the region pick, uploading
 * four pictures and choosing a category from a popup. The tests then check what the stub
 * AccountApi stored in its static applies map.
 */
package vip.lddsc.ldd.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import stubserver.AccountApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.SelectCityActivity;
import vip.lddsc.ldd.address.bean.CityBean;

/**
 * The store application: the form's rows by input type, the check, the call and the state after.
 */
@Config(qualifiers = "h4000dp")
public class LddStoreApplyTest extends AppTest {

    @Test
    public void loggedOutShowsTheStateOnly() {
        LDDApp.getInstance().logout();
        LddStoreApplyActivity a = Robolectric.buildActivity(LddStoreApplyActivity.class).setup().get();
        // Logged out, the form list is hidden and the state text asks the user to sign in.
        assertEquals(View.GONE, a.rcv.getVisibility());
        assertEquals("请先登录", a.stateView.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRefusedApplicationShowsItsState() throws Exception {
        signIn("13913000402");
        call("lddStore/apply", new KHttpParam().add("shop_name", "店"));
        // Reflection on the stub's static applies map, keyed by phone; setting state -1 marks this
        // application refused.
        Map<String, Object> applies = (Map<String, Object>) AccountApi.class.getField("applies").get(null);
        ((Map<String, Object>) applies.get("13913000402")).put("state", -1);
        LddStoreApplyActivity a = Robolectric.buildActivity(LddStoreApplyActivity.class).setup().get();
        waitFor(() -> "审核未通过".equals(a.stateView.getText().toString()));
        assertEquals(View.GONE, a.rcv.getVisibility());
    }

    private static CityBean city(String name, String code) {
        CityBean c = new CityBean();
        c.setName(name);
        c.setCode(code);
        return c;
    }

    private static View row(LddStoreApplyActivity a, String key) {
        shadowOf(Looper.getMainLooper()).idle();
        // Rows are found by item key, so the tests do not depend on row order. A missing key fails
        // with an AssertionError.
        for (int i = 0; i < a.adapter.getItemCount(); i++) {
            if (a.adapter.getItemAt(i).getKey().equals(key)) {
                return a.rcv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static void type(LddStoreApplyActivity a, String key, String text) {
        ((EditText) row(a, key).findViewById(R.id.et_info)).setText(text);
    }

    /**
     * Fills every row as a user does: typing, the region, the pictures and the category.
     */
    private static void fill(LddStoreApplyActivity a) throws Exception {
        for (String key : new String[]{"shop_name", "name", "legal_name", "zzjgdm", "lxr_name", "lxr_email", "lxr_address", "remark"}) {
            type(a, key, key + "值");
        }
        type(a, "legal_phone", "13900000001");
        type(a, "lxr_phone", "13900000002");

        row(a, "address").performClick();
        ShadowActivity.IntentForResult region = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), region.intent.getComponent().getClassName());
        // The region pick returns three CityBean extras, area0 to area2. The row shows their names
        // joined by "-", and the last code is sent as region_id.
        shadowOf(a).receiveResult(region.intent, Activity.RESULT_OK, new Intent().putExtra("area0", city("浙江省", "33"))
                .putExtra("area1", city("杭州市", "3301")).putExtra("area2", city("西湖区", "330106")));
        // Typed after the region is chosen: the row keeps the region in info, and the typed text
        // is sent as address.
        type(a, "address", "文三路1号");

        File png = File.createTempFile("pic", ".png");
        // A small temp file whose path each picture pick returns in the "data" extra.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        for (String key : new String[]{"yyzzpic", "legal_card_front", "legal_card_back", "legal_card_hold"}) {
            row(a, key).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", png.getPath()));
            // Each picture uploads asynchronously. The loop idles in 20 ms steps until that row's
            // data is set, and that value is later sent for the key.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return a.adapter.datas.stream().anyMatch(b -> b.getKey().equals(key) && b.getData() != null);
            });
        }

        row(a, "catid").performClick();
        // The category row opens a popup menu; item 0 is chosen, which the stub lists with id 3.
        PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.lv_wv_bottom_menu_items);
        items.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void applyWithEveryRowThenTheFormGoes() throws Exception {
        signIn("13913000401");
        LddStoreApplyActivity a = Robolectric.buildActivity(LddStoreApplyActivity.class).setup().get();
        // Categories load asynchronously and the category menu needs them, so the test waits for
        // the list first.
        waitFor(() -> a.classfyBeanList != null);
        a.findViewById(R.id.k_title_right).performClick();
        // An empty form fails the shop name check first and shows its toast without calling the
        // server.
        assertEquals("店铺名称错误，请重新输入", ShadowToast.getTextOfLatestToast());
        fill(a);
        a.findViewById(R.id.k_title_right).performClick();
        waitFor(() -> "待审核".equals(a.stateView.getText().toString()));
        assertEquals(View.GONE, a.rcv.getVisibility());
        Map<?, ?> sent = (Map<?, ?>) ((Map<?, ?>) AccountApi.class.getField("applies").get(null)).get("13913000401");
        // Row 1 shows the joined region names, while the server got only the district code.
        assertEquals("浙江省-杭州市-西湖区", a.adapter.datas.get(1).info);
        assertEquals("330106", sent.get("region_id"));
        assertEquals("文三路1号", sent.get("address"));
        assertEquals("13900000001", sent.get("legal_phone"));
        assertEquals("13900000002", sent.get("lxr_phone"));
        assertEquals("3", sent.get("catid"));
        assertEquals(a.adapter.datas.get(2).getData(), sent.get("yyzzpic"));
    }

    @Test
    public void aRefusedSubmitShowsTheServersMessage() throws Exception {
        signIn("13913000403");
        LddStoreApplyActivity a = Robolectric.buildActivity(LddStoreApplyActivity.class).setup().get();
        waitFor(() -> a.classfyBeanList != null);
        fill(a);
        // meanwhile an application of this user reached the server from elsewhere
        call("lddStore/apply", new KHttpParam().add("shop_name", "店"));
        a.findViewById(R.id.k_title_right).performClick();
        waitFor(() -> "已提交过申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.rcv.getVisibility());
    }
}
