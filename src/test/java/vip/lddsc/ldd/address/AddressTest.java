/*
 * Drives the address list and the new/edit form against the test server. Each test signs in its
 * own phone number so that addresses of different tests do not mix. Tests seed addresses through
 * the app's own calls and open screens with Robolectric. Results are checked both on screen and in
 * the JSON the server stores in OrderApi.addresses, keyed by user id.
 */
package vip.lddsc.ldd.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.bean.AddressBean;
import vip.lddsc.ldd.address.bean.CityBean;
import vip.lddsc.ldd.login.bean.UserBean;

/**
 * The address list, its select mode, the new/edit form with its checks, delete, and the default
 * address the server keeps.
 */
public class AddressTest extends AppTest {

    /**
     * The server keeps each user's list as an object whose toString is JSON. It is re-parsed here
     * with the test's own fastjson. A user with no entry gives an empty array.
     */
    static JSONArray saved(UserBean u) {
        Object list = OrderApi.addresses.get(u.getId());
        return list == null ? new JSONArray() : JSON.parseArray(list.toString());
    }

    /**
     * Passes no user id; each test calls it right after signing in the user whose list it then
     * checks. isDefault is "1" or "0".
     */
    static void add(String name, String isDefault) {
        call("user/saveUserAddress", new KHttpParam().add("name", name).add("phone", "13800000000")
                .add("fullcityname", "浙江省杭州市西湖区").add("detail", "文三路1号").add("isDefault", isDefault));
    }

    /**
     * The list has loaded once its progress dialog is gone. The extra idle lets the rows lay out
     * so that view holders can be found.
     */
    static MyAddressActivity list(Intent i) {
        MyAddressActivity a = Robolectric.buildActivity(MyAddressActivity.class, i).setup().get();
        waitFor(() -> !a.isProgressDialogShow());
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.rcv);
    }

    static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Only the name is set, which is enough for the form to build its region text.
     */
    static CityBean city(String name) {
        CityBean c = new CityBean();
        c.setName(name);
        return c;
    }

    @Test
    public void newAddressFromTheListWithRegionIsSavedAsDefault() {
        UserBean u = signIn("13916000001");
        MyAddressActivity a = list(new Intent());
        // A newly signed-in user starts with no rows.
        assertEquals(0, rows(a).getAdapter().getItemCount());
        a.findViewById(R.id.k_title_right).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, req.requestCode);
        NewAddressActivity f = Robolectric.buildActivity(NewAddressActivity.class, req.intent).setup().get();
        // A new address opens with default switched on. The edit test shows a non-default address
        // opening with it off.
        assertTrue(((Switch) f.findViewById(R.id.sw_setdefault)).isChecked());
        text(f, R.id.et_name, "张三");
        text(f, R.id.et_phone, "13800000000");
        text(f, R.id.et_area_detail, "文三路1号");
        f.findViewById(R.id.l_area).performClick();
        Intent pick = shadowOf(f).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        // Acts as the region picker's reply with three levels. The form joins them as 浙江省 + 杭州市 +
        // 西湖区 = 浙江省杭州市西湖区.
        shadowOf(f).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("area0", city("浙江省"))
                .putExtra("area1", city("杭州市")).putExtra("area2", city("西湖区")));
        assertEquals("浙江省杭州市西湖区", ((TextView) f.findViewById(R.id.tv_area)).getText().toString());
        f.findViewById(R.id.k_title_right).performClick();
        waitFor(f::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertEquals("张三", saved(u).getJSONObject(0).getString("real_name"));
        assertEquals("1", saved(u).getJSONObject(0).getString("isDefault"));
        // Hands the form's result back to the list, which reloads until it shows the one saved
        // row.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(a).getAdapter().getItemCount() == 1);
    }

    @Test
    public void anEmptyFieldIsRefusedWithItsMessage() {
        UserBean u = signIn("13916000002");
        NewAddressActivity f = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        // The checks run in order (name, phone, region, detail), and each tap stops at the first
        // empty one with its own toast.
        f.findViewById(R.id.k_title_right).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        text(f, R.id.et_name, "李四");
        // A phone of only spaces counts as empty.
        text(f, R.id.et_phone, "  ");
        f.findViewById(R.id.k_title_right).performClick();
        assertEquals("请输入收货人电话", ShadowToast.getTextOfLatestToast());
        text(f, R.id.et_phone, "13800000000");
        f.findViewById(R.id.k_title_right).performClick();
        assertEquals("请选择收货人地址", ShadowToast.getTextOfLatestToast());
        // Setting tv_area's text is enough to pass the region check.
        text(f, R.id.tv_area, "北京市北京市朝阳区");
        f.findViewById(R.id.k_title_right).performClick();
        assertEquals("请输入收货人详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        // No refused save reaches the server.
        assertTrue(saved(u).isEmpty());
    }

    @Test
    public void editFromTheListMovesTheDefault() {
        UserBean u = signIn("13916000003");
        add("甲", "1");
        add("乙", "0");
        MyAddressActivity a = list(new Intent());
        assertEquals(2, rows(a).getAdapter().getItemCount());
        // Row 1 is 乙, the non-default address; editing it asks for request code 1002.
        rows(a).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1002, req.requestCode);
        NewAddressActivity f = Robolectric.buildActivity(NewAddressActivity.class, req.intent).setup().get();
        assertEquals("乙", ((EditText) f.findViewById(R.id.et_name)).getText().toString());
        assertEquals("浙江省杭州市西湖区", ((TextView) f.findViewById(R.id.tv_area)).getText().toString());
        assertFalse(((Switch) f.findViewById(R.id.sw_setdefault)).isChecked());
        text(f, R.id.et_area_detail, "文三路2号");
        ((Switch) f.findViewById(R.id.sw_setdefault)).setChecked(true);
        f.findViewById(R.id.k_title_right).performClick();
        waitFor(f::isFinishing);
        assertEquals("文三路2号", saved(u).getJSONObject(1).getString("detail"));
        // Making 乙 the default clears 甲's flag on the server, which keeps the order in which the
        // addresses were added.
        assertEquals("0", saved(u).getJSONObject(0).getString("isDefault"));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null);
        waitFor(() -> !a.isProgressDialogShow());
        shadowOf(Looper.getMainLooper()).idle();
        TextView def = rows(a).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_default);
        // After the reload, the default label shows on 乙's row.
        assertEquals(android.view.View.VISIBLE, def.getVisibility());
    }

    @Test
    public void deleteAsksFirst() {
        UserBean u = signIn("13916000004");
        add("丙", "1");
        // A null parameter lists the signed-in user's addresses. The edit extra makes the form
        // offer delete.
        AddressBean bean = call("user/userAddress", null).dataToArray(AddressBean.class).get(0);
        Intent i = new Intent().putExtra("address", bean).putExtra("edit", true);
        NewAddressActivity f = Robolectric.buildActivity(NewAddressActivity.class, i).setup().get();
        f.findViewById(R.id.l_del).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the confirm dialog leaves the address in place.
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, saved(u).size());
        f.findViewById(R.id.l_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(f::isFinishing);
        assertEquals(0, saved(u).size());
    }

    @Test
    public void selectModeMarksTheChosenOneAndHandsTheTappedBack() {
        signIn("13916000005");
        add("丁", "1");
        add("戊", "0");
        AddressBean second = call("user/userAddress", null).dataToArray(AddressBean.class).get(1);
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the list in select mode with request code 1000 and 戊 as the current choice.
        MyAddressActivity.select(checkout, 1000, second);
        MyAddressActivity a = list(shadowOf(checkout).getNextStartedActivity());
        assertFalse(rows(a).findViewHolderForAdapterPosition(0).itemView.isSelected());
        // Only the current choice is marked selected.
        assertTrue(rows(a).findViewHolderForAdapterPosition(1).itemView.isSelected());
        // A tap returns the tapped address, 丁, rather than the marked one, and closes the list
        // with RESULT_OK.
        rows(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("丁", ((AddressBean) shadowOf(a).getResultIntent().getSerializableExtra("address")).getReal_name());
    }
}
