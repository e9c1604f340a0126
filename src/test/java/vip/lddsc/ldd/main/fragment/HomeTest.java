/*
 * Robolectric tests of the home tab and its child pages. These are the 推荐 page (HomeMainFragment),
 * one HomeCatFragment per category tab, and HomeHotFragment hosted alone. Expected data is fetched
 * through call from the same stub server the app talks to, so counts and ids line up with what the
 * screens show. The static helpers home, started, goods and clickPage are shared with other test
 * classes. started consumes one queued intent per call. The tall h2000dp configuration gives the
 * lists room to lay out more rows at once.
 */
package vip.lddsc.ldd.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.lddsc.ldd.main.MainActivityTest.login;
import static vip.lddsc.ldd.main.MainActivityTest.tap;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.StoreApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.catagory.CatagoryActivity;
import vip.lddsc.ldd.catagory.CatagoryProductsActivity;
import vip.lddsc.ldd.catagory.bean.CatBean;
import vip.lddsc.ldd.coupon.CouponsActivity;
import vip.lddsc.ldd.dailysign.DailySignActivity;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.goods.VIPGoodsActivity;
import vip.lddsc.ldd.main.MainActivity;
import vip.lddsc.ldd.main.MainActivityTest;
import vip.lddsc.ldd.main.adapter.HomeGoodsAdapter;
import vip.lddsc.ldd.public_welfare.PublicWelfareActivity;
import vip.lddsc.ldd.qrcode.MyQRCodeActivity;
import vip.lddsc.ldd.store.StoreDetailActivity;
import vip.lddsc.ldd.web.KWebActivity;

/**
 * The home tab: category tabs, coupon popup, search and shortcuts, the 推荐 page and a category page.
 */
@Config(qualifiers = "h2000dp")
public class HomeTest extends AppTest {

    /**
     * Waits until the category tabs exist, so callers can index tabs and fragments right away.
     */
    static HomeFragment home(MainActivity a) {
        HomeFragment h = (HomeFragment) MainActivityTest.page(a, 0);
        waitFor(() -> h.tabCat.getTabCount() > 0);
        return h;
    }

    /**
     * Idling first lets posted startActivity calls happen. Each call pops one intent, so a second
     * call sees the next one, or null if none is left.
     */
    static String started(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * The cast requires the list's adapter to be a HomeGoodsAdapter; datas is its backing list.
     */
    static List<? extends BaseGoodBean> goods(RecyclerView rv) {
        return ((HomeGoodsAdapter<?>) rv.getAdapter()).datas;
    }

    /**
     * Clicks the banner's page.
     */
    static void clickPage(View banner, int page) {
        // The cast requires the banner's first child to be a ViewPager2 whose first child is the
        // RecyclerView of pages. The page is set without smooth scrolling, so it is current at
        // once when tapped.
        ViewPager2 pager = (ViewPager2) ((android.view.ViewGroup) banner).getChildAt(0);
        pager.setCurrentItem(page, false);
        tap((RecyclerView) pager.getChildAt(0), page);
    }

    @Test
    public void aHotGoodsTapOpensItsDetailAndPullsLoadPages() {
        // A bare FragmentActivity hosts HomeHotFragment alone, outside the main activity.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeHotFragment hot = new HomeHotFragment();
        // commitNow attaches the fragment and creates its views before the wait below reads
        // rcvHot.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        waitFor(() -> hot.rcvHot.getAdapter().getItemCount() > 0);
        tap(hot.rcvHot, 0);
        assertEquals(GoodDetailActivity.class.getName(), started(a));
        // the six goods fill one page: the next is empty, a refresh loads the first again
        pull(hot.srf, 400, 100);
        assertEquals(2, hot.page);
        waitFor(() -> "没有更多数据了~".equals(ShadowToast.getTextOfLatestToast()));
        // Emptying the adapter means a count of 6 can only come from the refresh below.
        hot.adapter.reset(null);
        // A drag down from y 100 to y 400 refreshes.
        pull(hot.srf, 100, 400);
        waitFor(() -> hot.adapter.getItemCount() == 6);
    }

    @Test
    public void categoryTabsOpenTheirPages() {
        MainActivity a = MainActivityTest.open();
        HomeFragment h = home(a);
        // The expected categories come from the same call the tab bar is built from.
        List<CatBean> cats = call("cate/getMainCateList", null).dataToArray(CatBean.class);
        // There is one tab per category plus the leading 推荐 tab.
        assertEquals(cats.size() + 1, h.tabCat.getTabCount());
        assertEquals("推荐", h.tabCat.getTabAt(0).getText());
        assertTrue(h.fragments.get(0) instanceof HomeMainFragment);
        // Tab 2 holds cats.get(1), because tab 0 is 推荐 and shifts every category by one.
        h.tabCat.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cats.get(1).getName(), h.tabCat.getTabAt(2).getText());
        HomeCatFragment page = (HomeCatFragment) h.fragments.get(2);
        assertEquals(cats.get(1).getId(), page.catBean.getId());
        // Switching tabs hides the old page and shows the new one, so both fragments stay in the
        // list.
        assertTrue(!page.isHidden() && h.fragments.get(0).isHidden());
    }

    @Test
    public void couponPopupLeadsToTheCouponCentre() {
        // Logged out, opening the main activity shows the coupon popup.
        LDDApp.getInstance().logout();
        MainActivity a = MainActivityTest.open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rcv = d.findViewById(R.id.rcv);
        // The popup must list as many rows as the server's coupon list holds.
        int coupons = call("pay/getCouponList", null).dataToArray(Object.class).size();
        waitFor(() -> rcv.getAdapter().getItemCount() == coupons);
        MainActivityTest.click(d.findViewById(R.id.bt_ok));
        assertEquals(CouponsActivity.class.getName(), started(a));
        assertTrue(!d.isShowing());
        // Opening the activity again shows a fresh popup, recognised by not being the same object
        // as d.
        MainActivityTest.open();
        waitFor(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing());
        MainActivityTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchCodeAndAllCategories() {
        LDDApp.getInstance().logout();
        MainActivity a = MainActivityTest.open();
        HomeFragment h = home(a);
        h.tvSearch.setText("坚果");
        // IME_ACTION_DONE on the search field starts the product list in search mode with the
        // typed text.
        h.tvSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(CatagoryProductsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("search", search.getStringExtra("load_mode"));
        assertEquals("坚果", search.getStringExtra("load_arg"));
        MainActivityTest.click(h.getView().findViewById(R.id.l_allcat));
        assertEquals(CatagoryActivity.class.getName(), started(a));
        // Clicking the search container itself starts nothing.
        MainActivityTest.click(h.clSearch);
        assertNull(started(a));
        // The code shortcut needs a login first; after login it opens the QR code screen.
        MainActivityTest.click(h.getView().findViewById(R.id.l_code));
        login(a, "13914000011");
        assertEquals(MyQRCodeActivity.class.getName(), started(a));
    }

    @Test
    public void recommendPageBannerTilesAndGoods() {
        LDDApp.getInstance().logout();
        MainActivity a = MainActivityTest.open();
        // Fragment 0 of the home page is the 推荐 page.
        HomeMainFragment m = (HomeMainFragment) home(a).fragments.get(0);
        waitFor(() -> m.homeMainHotAdapter.getItemCount() > 0);
        // banner: a page with goods opens them, one without does nothing
        clickPage(m.banner, 0);
        assertEquals("101", shadowOf(a).getNextStartedActivity().getStringExtra("gid"));
        clickPage(m.banner, 1);
        assertNull(started(a));
        // the promoted goods stand at 0, 7, 14, …; a guest's tap on one opens it and records the click
        List<? extends BaseGoodBean> shown = goods(m.rcvHot);
        for (int i = 0; i < shown.size(); i++) {
            // i % 7 == 0 means rows 0, 7, 14 and so on must carry ad_flag "1", and every other row
            // must not.
            assertEquals("place " + i, i % 7 == 0, "1".equals(shown.get(i).ad_flag));
        }
        // The size before the tap is kept, so only the record that this tap adds is checked.
        int clicks = StoreApi.ztcClicks.size();
        tap(m.rcvHot, 0);
        assertEquals(shown.get(0).id, ((BaseGoodBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("good")).id);
        waitFor(() -> StoreApi.ztcClicks.size() > clicks);
        assertEquals(shown.get(0).id, StoreApi.ztcClicks.get(clicks).get("id"));
        // A guest's click is recorded with an empty user.
        assertEquals("", StoreApi.ztcClicks.get(clicks).get("user"));
        // pull to refresh loads the list again
        boolean[] reloaded = {false};
        // A full reload calls notifyDataSetChanged, which reaches onChanged; item-range updates
        // would not set the flag.
        m.homeMainHotAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        pull(m.srf, 100, 500);
        waitFor(() -> reloaded[0]);
        // tiles in the order added; the VIP tile asks for a login, then opens the VIP goods
        assertEquals(5, m.enterAdapter.getItemCount());
        tap(m.rcvEnter, 1);
        // peek leaves the intent queued, so the next line can read its sid from the same intent.
        assertEquals(StoreDetailActivity.class.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("sid"));
        tap(m.rcvEnter, 0);
        // login's returned value is expected to be "vip".
        assertEquals("vip", login(a, "13914000012"));
        assertEquals(VIPGoodsActivity.class.getName(), started(a));
        // Once signed in, the VIP tile opens its goods directly.
        tap(m.rcvEnter, 0);
        assertEquals(VIPGoodsActivity.class.getName(), started(a));
    }

    @Test
    public void tilesAskForALoginThenOpenTheirScreens() {
        MainActivity a = MainActivityTest.open();
        HomeMainFragment m = (HomeMainFragment) home(a).fragments.get(0);
        String[] screens = {DailySignActivity.class.getName(), PublicWelfareActivity.class.getName(), KWebActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            LDDApp.getInstance().logout();
            // Tile i + 2 maps to screens[i]; each round logs out again so every tile meets the
            // login.
            tap(m.rcvEnter, i + 2);
            login(a, "13914000013");
            assertEquals(screens[i], started(a));
        }
    }

    @Test
    public void categoryPageTilesBannerAndGoods() {
        MainActivity a = MainActivityTest.open();
        HomeFragment h = home(a);
        // Tab 1 is the first category.
        h.tabCat.getTabAt(1).select();
        HomeCatFragment c = (HomeCatFragment) h.fragments.get(1);
        waitFor(() -> c.subCatAdapter.getItemCount() > 0 && c.homeCatGoddsAdapter.getItemCount() > 0);
        // category 1 has 10 sub-categories: 9 of them and 全部, which opens the category popup
        assertEquals(10, c.subCatAdapter.getItemCount());
        assertEquals("111", c.subCatAdapter.getItemAt(0).getId());
        assertEquals("全部", c.subCatAdapter.getItemAt(9).getName());
        tap(c.rcvCat, 0);
        Intent products = shadowOf(a).getNextStartedActivity();
        assertEquals("category", products.getStringExtra("load_mode"));
        assertEquals("111", products.getStringExtra("load_arg"));
        // The 全部 item opens a popup window, so it is looked up through the application's shadow.
        tap(c.rcvCat, 9);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Dismissing it keeps the popup off screen for the taps that follow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        clickPage(c.banner, 0);
        assertEquals("102", shadowOf(a).getNextStartedActivity().getStringExtra("gid"));
        // the category's goods, with its promoted ones at 0, 7, …
        List<? extends BaseGoodBean> shown = goods(c.rcvGoods);
        for (int i = 0; i < shown.size(); i++) {
            assertEquals("place " + i, i % 7 == 0, "1".equals(shown.get(i).ad_flag));
        }
        // Row 1 is an ordinary row, since row 0 is promoted.
        tap(c.rcvGoods, 1);
        assertEquals(shown.get(1).id, ((BaseGoodBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("good")).id);
        // a category without banners hides it at its first load, and shows it again when its next
        // load, as the tab is first shown, brings some
        HomeCatFragment c2 = (HomeCatFragment) h.fragments.get(2);
        waitFor(() -> c2.banner.getVisibility() == View.GONE);
        // Moves the seed's banner at index 2 into category 2. finally restores category 1 so later
        // tests see the seed as it was.
        Map<String, Object> banner = AppTest.<Map<String, List<Map<String, Object>>>>server(Db.class, "seed").get("banners").get(2);
        banner.put("cat", "2");
        try {
            h.tabCat.getTabAt(2).select();
            waitFor(() -> c2.banner.getVisibility() == View.VISIBLE);
        } finally {
            banner.put("cat", "1");
        }
        // Category 2 shows a single item in its sub-category list.
        assertEquals(1, c2.subCatAdapter.getItemCount());
    }
}
