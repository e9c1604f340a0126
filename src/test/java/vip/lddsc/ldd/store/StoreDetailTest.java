/*
 * Drives the store page against the stub server's seed goods. The helpers open a store by "sid",
 * read the goods adapter's data, and log in through the login screen the page starts with request
 * code 1000. They also compute expected ids straight from the server's unfiltered search, so
 * assertions compare the screen with seed order. drag feeds synthetic touch streams to the
 * scrolling header and the refresh layout. setUp initialises Fresco once, because these tests open
 * the page without any splash having run.
 */
package vip.lddsc.ldd.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StoreApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.kefu.KefuChatActivity;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.store.adapter.StoreCatAdapter;
import vip.lddsc.ldd.store.adapter.StoreGoodsAdapter;
import vip.lddsc.ldd.store.bean.StoreGoodBean;

/**
 * The store page: its header, follow and chat, the dragged header and the goods by category and
 * filter.
 */
@Config(qualifiers = "h1200dp")
public class StoreDetailTest extends AppTest {

    static StoreDetailActivity open(String sid) {
        // Built through setup(), so the page has already sent its requests when this returns.
        return Robolectric.buildActivity(StoreDetailActivity.class, new Intent().putExtra("sid", sid)).setup().get();
    }

    static List<StoreGoodBean> goods(Activity a) {
        // datas is the adapter's own list, so each call sees whatever the latest load put there.
        return ((StoreGoodsAdapter) ((RecyclerView) a.findViewById(R.id.rcv_sub)).getAdapter()).datas;
    }

    /**
     * Logs the phone in on the login screen the activity opened and hands its answer back.
     */
    static void loginVia(Activity a, String phone) {
        // Signing in once and logging out again leaves the app signed out, so the login driven
        // below is what signs the phone in.
        signIn(phone);
        LDDApp.getInstance().logout();
        // The activity must already have started LoginActivity for a result, with request code
        // 1000, before this is called.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(1000, req.requestCode);
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, req.intent).setup().get();
        ((EditText) l.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) l.findViewById(R.id.et_pass)).setText("12345678");
        ((CheckBox) l.findViewById(R.id.cb_agree)).setChecked(true);
        // With phone, password and the agreement box set, the click logs in. The wait covers the
        // server round trip until the login screen finishes.
        l.findViewById(R.id.bt_login).performClick();
        waitFor(l::isFinishing);
        // The login screen's own result code and intent are passed back unchanged.
        shadowOf(a).receiveResult(req.intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
    }

    /**
     * Fresco, as the splash starts it.
     */
    @Before
    public void setUp() {
        // The check keeps Fresco from being initialised a second time when an earlier test in the
        // same run already did it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * All goods, as the server's search for "" gives them.
     */
    public static List<JSONObject> allGoods() {
        // An empty search text is expected to return every good, carrying store_id, cat_id and id
        // for the helpers below.
        return call("https://shop.example/api/search.php", new KHttpParam().add("text", "")).dataToArray(JSONObject.class);
    }

    /**
     * The seed goods of the store (and category, unless null), in seed order.
     */
    static List<String> seedIds(String sid, String cat) {
        List<String> ids = new ArrayList<>();
        for (JSONObject g : allGoods()) {
            // A null category matches every category, so seedIds(sid, null) lists the whole store
            // in seed order.
            if (sid.equals(g.getString("store_id")) && (cat == null || cat.equals(g.getString("cat_id")))) {
                ids.add(g.getString("id"));
            }
        }
        return ids;
    }

    static List<String> ids(List<? extends BaseGoodBean> list) {
        List<String> ids = new ArrayList<>();
        for (BaseGoodBean g : list) {
            ids.add(g.id);
        }
        return ids;
    }

    @Test
    public void storePageLoads() {
        LDDApp.getInstance().logout();
        StoreDetailActivity a = open("1");
        // The name and the first goods page arrive separately, so both are awaited.
        waitFor(() -> text(a, R.id.tv_name).length() > 0 && !goods(a).isEmpty());
        assertEquals("自营旗舰店", text(a, R.id.tv_detail_name));
        assertEquals("400-800-0001", text(a, R.id.tv_detail_phone));
        assertEquals("自营商品，当日发货", text(a, R.id.tv_gg));
        assertEquals("企业认证", text(a, R.id.tv_rz));
        assertEquals("关注", text(a, R.id.tv_foucs));
        StoreCatAdapter cats = (StoreCatAdapter) ((RecyclerView) a.findViewById(R.id.rcv_left)).getAdapter();
        assertEquals("全部", cats.getItemAt(0).getName());
        assertEquals(0, cats.selectedIndex);
        List<String> all = seedIds("1", null);
        // The first page holds at most 20 goods. Math.min keeps subList in range when the store
        // has fewer.
        assertEquals(all.subList(0, Math.min(20, all.size())), ids(goods(a)));
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());

        // recreated, as after a rotation: one goods page and no copy
        StoreDetailActivity b = Robolectric.buildActivity(StoreDetailActivity.class, new Intent().putExtra("sid", "2")).setup().recreate().get();
        // Exactly one fragment must exist after recreate(), so the restored goods fragment is not
        // joined by a second one.
        assertEquals(1, b.getSupportFragmentManager().getFragments().size());
        waitFor(() -> text(b, R.id.tv_detail_gg).length() > 0);
        // Store 2 has no notice and no certification, so it shows these fallback texts.
        assertEquals("暂无公告", text(b, R.id.tv_detail_gg));
        assertEquals("未认证", text(b, R.id.tv_rz1));
    }

    @Test
    public void followAndUnfollowAfterLogin() {
        String uid = signIn("13917000001").getId();
        // The follow is made on the server while signed in, then the app logs out. The page
        // therefore opens showing "关注" and only reflects the follow after login.
        call("store/storeCollect", new KHttpParam().add("storeId", "2").add("collectFlag", "1"));
        LDDApp.getInstance().logout();
        StoreDetailActivity a = open("2");
        assertEquals("关注", text(a, R.id.tv_foucs));
        a.findViewById(R.id.l_focus).performClick();
        loginVia(a, "13917000001");
        // After the login result the page shows the follow and hides iv_focus.
        waitFor(() -> text(a, R.id.tv_foucs).equals("已关注"));
        assertEquals(View.GONE, a.findViewById(R.id.iv_focus).getVisibility());
        a.findViewById(R.id.l_focus).performClick();
        waitFor(() -> text(a, R.id.tv_foucs).equals("关注"));
        assertFalse(StoreApi.isFollowing(uid, "2"));
        // Idling lets the unfollow's remaining work finish before the next tap, so the two taps
        // are handled in order.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.l_focus).performClick();
        waitFor(() -> text(a, R.id.tv_foucs).equals("已关注"));
        assertTrue(StoreApi.isFollowing(uid, "2"));
        // A fresh page for the same store must read the follow back from the server.
        StoreDetailActivity b = open("2");
        waitFor(() -> text(b, R.id.tv_foucs).equals("已关注"));
    }

    @Test
    public void chatOpensTheStoresChatAfterLogin() {
        LDDApp.getInstance().logout();
        StoreDetailActivity a = open("1");
        a.findViewById(R.id.tv_chat).performClick();
        // Signed out, the chat tap leads to LoginActivity. After signIn, l_chat opens
        // KefuChatActivity with the store id under "store".
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        signIn("13917000002");
        a.findViewById(R.id.l_chat).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(KefuChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("store"));
    }

    static void drag(View v, float... ys) {
        // All events share the down time t and are spaced 10 ms apart, with x fixed at 100 and no
        // ACTION_UP. For example, drag(v, 10, 30, 400) sends a down at y 10, then moves to 30 and
        // 400.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
    }

    @Test
    public void draggingTheHeaderShowsTheNameBarOrTheTitle() {
        StoreDetailActivity a = open("1");
        waitFor(() -> text(a, R.id.tv_name).length() > 0);
        View name1 = a.findViewById(R.id.l_name1);
        View logo = a.findViewById(R.id.iv_logo);
        // rest is the logo's left margin before any drag, the baseline that the pulled state is
        // compared with.
        int rest = ((ConstraintLayout.LayoutParams) logo.getLayoutParams()).leftMargin;
        assertEquals(0f, name1.getAlpha(), 0);
        // Pulling down from near the top must fully show l_name1, hide cl_name and widen the
        // logo's left margin.
        drag(a.findViewById(R.id.sl_store), 10, 30, 400);
        assertEquals(1f, name1.getAlpha(), 0);
        assertEquals(0f, a.findViewById(R.id.cl_name).getAlpha(), 0);
        assertTrue(((ConstraintLayout.LayoutParams) logo.getLayoutParams()).leftMargin > rest);
        int h = a.findViewById(R.id.sl_store).getHeight();
        // The reverse drag starts near the bottom of sl_store and pushes up to 0, after which
        // tv_title must be at least partly visible.
        drag(a.findViewById(R.id.sl_store), h - 10, h - 20, 0);
        assertTrue(a.findViewById(R.id.tv_title).getAlpha() > 0);
    }

    @Test
    public void goodsByCategoryAndFilters() {
        StoreDetailActivity a = open("1");
        waitFor(() -> !goods(a).isEmpty());
        RecyclerView cats = a.findViewById(R.id.rcv_left);
        StoreCatAdapter catAdapter = (StoreCatAdapter) cats.getAdapter();
        // Position 0 is "全部", so position 1 is the first real category.
        tap(cats, 1);
        String cat = catAdapter.getItemAt(1).getId();
        waitFor(() -> !goods(a).isEmpty());
        assertEquals(1, catAdapter.selectedIndex);
        // The shown goods must equal that store's and category's seed goods, in seed order.
        assertEquals(seedIds("1", cat), ids(goods(a)));

        tap(cats, 0);
        waitFor(() -> !goods(a).isEmpty());
        a.findViewById(R.id.tv_filter_sales).performClick();
        waitFor(() -> !goods(a).isEmpty());
        for (int i = 1; i < goods(a).size(); i++) {
            // Sorted by sales, each good's sales must be no lower than the next good's sales.
            assertTrue(Integer.parseInt(goods(a).get(i - 1).sales) >= Integer.parseInt(goods(a).get(i).sales));
        }
        // The first tap on the price filter must sort ascending; the later tap on tv_filter_price
        // must sort descending.
        a.findViewById(R.id.l_filter_price).performClick();
        waitFor(() -> !goods(a).isEmpty());
        // Copied so the ascending check reads one fixed snapshot.
        List<StoreGoodBean> up = new ArrayList<>(goods(a));
        for (int i = 1; i < up.size(); i++) {
            assertTrue(Float.parseFloat(up.get(i - 1).price) <= Float.parseFloat(up.get(i).price));
        }
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_filter_price).performClick();
        waitFor(() -> !goods(a).isEmpty());
        for (int i = 1; i < goods(a).size(); i++) {
            assertTrue(Float.parseFloat(goods(a).get(i - 1).price) >= Float.parseFloat(goods(a).get(i).price));
        }
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_filter_all).performClick();
        waitFor(() -> !goods(a).isEmpty());
        // "All" must return to seed order, with the expected list cut to however many goods are
        // shown.
        assertEquals(seedIds("1", null).subList(0, goods(a).size()), ids(goods(a)));
    }

    @Test
    public void loadMoreAsksTheNextPageUntilTheEnd() {
        StoreDetailActivity a = open("1");
        waitFor(() -> !goods(a).isEmpty());
        List<String> all = seedIds("1", null);
        View srf = a.findViewById(R.id.srf);
        // Dragging the refresh layout up from 600 to 100 and then releasing asks for the next
        // page, so page becomes 2.
        drag(srf, 600, 590, 300, 100);
        long t = SystemClock.uptimeMillis();
        srf.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        waitFor(() -> a.storeBottomFragment.page == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Two pages of 20 make up the first 40 seed goods, or fewer when the store has fewer.
        assertEquals(all.subList(0, Math.min(40, all.size())), ids(goods(a)));
        // the server's pages, and past the end
        KHttpParam p = new KHttpParam().add("storeId", "1").add("catId", "").add("type", "main").add("flag", "2")
                .add("pageSize", "1");
        // With pageSize 1, page 2 must hold exactly the seed's second good, at index 1.
        assertEquals(all.get(1), call("store/getStoreGoodsList", p.add("page", "2")).dataToArray(JSONObject.class)
                .get(0).getString("id"));
        // Without pageSize, page 2 of store 1 must be empty, so the whole store fits in the
        // server's default first page.
        assertTrue(call("store/getStoreGoodsList", new KHttpParam().add("storeId", "1").add("page", "2"))
                .dataToArray(JSONObject.class).isEmpty());
    }

    @Test
    public void goodsOpenTheirDetail() {
        StoreDetailActivity a = open("1");
        waitFor(() -> !goods(a).isEmpty());
        tap(a.findViewById(R.id.rcv_sub), 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods(a).get(0).id, ((BaseGoodBean) detail.getSerializableExtra("good")).getId());
    }

    @Test
    public void unknownStoreShowsTheReasonAndFiltersStayQuiet() {
        StoreDetailActivity a = open("999");
        // An unknown id shows the server's reason as a toast. After that, filter taps load no
        // goods and start nothing.
        waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.tv_filter_sales).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(goods(a).isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
        // a pull up with no category closes its footer again
        ViewGroup srf = a.findViewById(R.id.srf);
        drag(srf, 600, 590, 300, 100);
        long t = SystemClock.uptimeMillis();
        srf.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        // Child 2 of srf is taken as the footer and its child 1 as its label. After the release,
        // the label must read "上拉加载更多" again.
        assertEquals("上拉加载更多", ((TextView) ((ViewGroup) srf.getChildAt(2)).getChildAt(1)).getText().toString());
    }
}
