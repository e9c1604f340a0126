package vip.lddsc.ldd.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.login.LoginActivity;

/**
 * Helpers of the goods tests: open a goods as a list does, log in through the login screen the
 * activity asked for, tap rows and sheets. Fresco runs, as after the splash.
 */
public abstract class Goods extends AppTest {

    /**
     * The last item of a server list (JSONArray) field.
     */
    public static Map<String, Object> last(Class<?> c, String field) {
        List<Map<String, Object>> list = server(c, field);
        return list.get(list.size() - 1);
    }

    /**
     * Sets the signed-in user's diamonds on the server.
     */
    public static void score(int score) {
        for (Map<String, Object> u : Goods.<List<Map<String, Object>>>server(Db.class, "users")) {
            if (LDDApp.getInstance().userBean.getId().equals(u.get("id"))) {
                u.put("score", "" + score);
            }
        }
    }

    /**
     * Taps the view once the looper ran, which reopens ButterKnife's click debounce.
     */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    public static GoodDetailActivity open(String gid, String storeId) {
        BaseGoodBean b = new BaseGoodBean();
        b.setId(gid);
        b.setStore_id(storeId);
        GoodDetailActivity a = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("good", b)).setup().get();
        waitFor(() -> a.goodDetailBean != null);
        return a;
    }

    /**
     * The bottom sheet the activity shows under the tag.
     */
    public static DialogFragment sheet(FragmentActivity a, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && (tag == null || tag.equals(f.getTag()))) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /**
     * Waits for the activity to start one of the class, passing over others started before.
     */
    public static Intent next(Activity a, Class<?> c) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null && i[0].getComponent().getClassName().equals(c.getName()));
        return i[0];
    }

    /**
     * Logs the phone in on the login screen the activity asked for with the code, and hands the
     * answer back.
     */
    public static void loginVia(Activity a, String phone, int code) {
        signIn(phone);
        LDDApp.getInstance().logout();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(code, req.requestCode);
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, req.intent).setup().get();
        ((EditText) l.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) l.findViewById(R.id.et_pass)).setText("12345678");
        ((CheckBox) l.findViewById(R.id.cb_agree)).setChecked(true);
        click(l.findViewById(R.id.bt_login));
        waitFor(l::isFinishing);
        shadowOf(a).receiveResult(req.intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
    }
}
