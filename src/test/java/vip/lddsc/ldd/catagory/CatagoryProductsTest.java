/*
 * Checks the product list screen against the stub store's seed goods, which setUp loads through
 * StoreDetailTest. Each test opens CatagoryProductsActivity with a load_mode and a load_arg, then
 * reads a tab's adapter data through shown. Expected counts come from seed, which filters the same
 * seed list by category or by name. Promoted copies (ztc > 0) are mixed into the lists, so the
 * count and order checks go through plain and sorted, which skip them. Loads answer
 * asynchronously, so after each click the tests poll with waitFor until the expected data appears.
 */
package vip.lddsc.ldd.catagory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import stubserver.StoreApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.catagory.adapter.ProductsAdapter;
import vip.lddsc.ldd.catagory.adapter.ProductsGridAdapter;
import vip.lddsc.ldd.catagory.bean.ProductBean;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.store.StoreDetailTest;

/**
 * The product list by category and by search: its tabs, the grid/list toggle, promoted goods and
 * goods to detail.
 */
@Config(qualifiers = "h1200dp")
public class CatagoryProductsTest extends AppTest {

    /**
     * Seed goods as JSON, refilled by setUp before every test.
     */
    List<JSONObject> all;

    @Before
    public void setUp() {
        // Runs StoreDetailTest's setup to put the stub server into the same state, then takes that
        // test's goods list.
        new StoreDetailTest().setUp();
        all = StoreDetailTest.allGoods();
    }

    /**
     * The load_mode and load_arg extras choose what the screen loads; these tests always pass
     * "category" with a cat_id.
     */
    static CatagoryProductsActivity open(String mode, String arg) {
        return Robolectric.buildActivity(CatagoryProductsActivity.class,
                new Intent().putExtra("load_mode", mode).putExtra("load_arg", arg)).setup().get();
    }

    static View tab(CatagoryProductsActivity a, int i) {
        // Tabs are indexed as the tests click them: 0 is the default order, 1 sales, 2 price and 3
        // stores.
        return a.fragments.get(i).getView();
    }

    static List<ProductBean> shown(CatagoryProductsActivity a, int i) {
        // Reads the grid adapter on rcv_container; in list mode the rows live instead in a
        // ProductsAdapter on rcv.
        return ((ProductsGridAdapter) ((RecyclerView) tab(a, i).findViewById(R.id.rcv_container)).getAdapter()).datas;
    }

    /**
     * The seed goods that match, in seed order.
     */
    List<JSONObject> seed(String cat, String word) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : all) {
            // With cat set, goods match on an exact cat_id; with cat null they match when the name
            // contains word, so an empty word matches every goods.
            if (cat != null ? cat.equals(g.getString("cat_id")) : g.getString("goods_name").contains(word)) {
                out.add(g);
            }
        }
        return out;
    }

    /**
     * The category with the most goods.
     */
    String fullestCat() {
        String best = null;
        for (JSONObject g : all) {
            String c = g.getString("cat_id");
            // A category replaces best only with a strictly larger count, so ties keep the
            // category seen first in seed order.
            if (best == null || seed(c, null).size() > seed(best, null).size()) {
                best = c;
            }
        }
        return best;
    }

    static long plain(List<ProductBean> list) {
        // Counts the rows that are not promoted copies.
        return list.stream().filter(p -> p.ztc == 0).count();
    }

    /**
     * Whether the values rise (sign 1) or fall (-1) along the list, leaving out the promoted copies.
     */
    static boolean sorted(List<ProductBean> list, Function<ProductBean, String> value, int sign) {
        Float last = null;
        for (ProductBean p : list) {
            if (p.ztc == 0) {
                // Values arrive as strings and are parsed as floats.
                float v = Float.parseFloat(value.apply(p));
                // sign times the step is negative only for a step against the direction: with sign
                // -1, going from 5 to 8 gives -3 and fails, while equal values pass.
                if (last != null && sign * (v - last) < 0) {
                    return false;
                }
                last = v;
            }
        }
        return true;
    }

    @Test
    public void byCategoryWithItsTabs() {
        String cat = fullestCat();
        // The test expects a first page of at most ten plain goods, so a category of 14 goods
        // gives n = 10 and one of 6 gives 6.
        int n = Math.min(10, seed(cat, null).size());
        // The page has a promoted goods if any of those first n seed goods has ztc above zero.
        boolean promoted = seed(cat, null).subList(0, n).stream().anyMatch(g -> g.getIntValue("ztc") > 0);
        CatagoryProductsActivity a = open("category", cat);
        waitFor(() -> plain(shown(a, 0)) == n);
        for (int i = 0; i < shown(a, 0).size(); i++) {
            // With a promoted goods, a promoted copy must sit at positions 0, 7, 14 and so on and
            // nowhere else; without one, no row may be promoted.
            assertEquals(promoted && i % 7 == 0, shown(a, 0).get(i).ztc > 0);
        }
        a.findViewById(R.id.tv_filter_sales).performClick();
        // The sales tab must be the visible one and fall by sales.
        waitFor(() -> plain(shown(a, 1)) == n);
        assertTrue(a.fragments.get(1).isVisible());
        assertTrue(sorted(shown(a, 1), p -> p.sales, -1));
        a.findViewById(R.id.l_filter_price).performClick();
        waitFor(() -> plain(shown(a, 2)) == n);
        // The first tap on price sorts by rising price.
        assertTrue(sorted(shown(a, 2), p -> p.price, 1));
        // Two more taps, with the looper idled between them, leave the price tab sorted by falling
        // price.
        a.findViewById(R.id.l_filter_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.l_filter_price).performClick();
        waitFor(() -> sorted(shown(a, 2), p -> p.price, -1) && plain(shown(a, 2)) == n);
        a.findViewById(R.id.tv_filter_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.fragments.get(3).isVisible());
        // The store tab's list has no adapter set.
        assertNull(((RecyclerView) tab(a, 3).findViewById(R.id.rcv)).getAdapter());
        // Coming back to price from the store tab gives rising price again.
        a.findViewById(R.id.l_filter_price).performClick();
        waitFor(() -> sorted(shown(a, 2), p -> p.price, 1) && plain(shown(a, 2)) == n);
    }

    @Test
    public void recreatedWithItsFourTabs() {
        String cat = fullestCat();
        ActivityController<CatagoryProductsActivity> c = Robolectric.buildActivity(CatagoryProductsActivity.class,
                new Intent().putExtra("load_mode", "category").putExtra("load_arg", cat)).setup();
        // the restored tabs give way to the four new ones
        CatagoryProductsActivity a = c.recreate().get();
        // Waits on the price tab because the test expects the recreated screen to fill all its
        // tabs.
        waitFor(() -> plain(shown(a, 2)) == Math.min(10, seed(cat, null).size()));
        // Exactly four fragments after recreation, so none restored from the old instance is kept
        // alongside the new ones.
        assertEquals(4, a.getSupportFragmentManager().getFragments().size());
    }

    JSONObject promotedGoods() {
        // An empty word matches every goods, so this is the first promoted goods in seed order;
        // get throws if the seed has none.
        return seed(null, "").stream().filter(g -> g.getIntValue("ztc") > 0).findFirst().get();
    }

    @Test
    public void searchFromTheBoxAndTheGridListToggle() {
        CatagoryProductsActivity a = open("category", fullestCat());
        // the category's goods first, so that their late answer can't cover the search's
        waitFor(() -> !shown(a, 0).isEmpty());
        EditText box = a.findViewById(R.id.tv_search);
        box.setText("没有这种商品");
        // IME_ACTION_DONE from the box starts the search.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A search that matches nothing shows nothing_found and leaves the list empty.
        waitFor(() -> tab(a, 0).findViewById(R.id.nothing_found).getVisibility() == View.VISIBLE);
        assertTrue(shown(a, 0).isEmpty());
        // the keyboard's key is "search" from now on; a promoted goods is shown again in front
        JSONObject ad = promotedGoods();
        // The first two characters of the promoted goods' name, so at least that goods matches the
        // search.
        String word = ad.getString("goods_name").substring(0, 2);
        box.setText(word);
        box.onEditorAction(box.getImeOptions());
        // The plain rows must equal the seed goods whose names contain word.
        waitFor(() -> plain(shown(a, 0)) == seed(null, word).size());
        // The promoted goods comes first, as a promoted copy.
        assertEquals(ad.getString("id"), shown(a, 0).get(0).id);
        assertTrue(shown(a, 0).get(0).ztc > 0);
        for (ProductBean p : shown(a, 0)) {
            assertTrue(p.goods_name.contains(word));
        }
        assertEquals(View.GONE, tab(a, 0).findViewById(R.id.nothing_found).getVisibility());
        // the toggle reloads the search, not the category
        ProductBean before = shown(a, 0).get(0);
        a.findViewById(R.id.iv_gridlist).performClick();
        RecyclerView list = tab(a, 0).findViewById(R.id.rcv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, tab(a, 0).findViewById(R.id.rcv_container).getVisibility());
        List<ProductBean> rows = ((ProductsAdapter) list.getAdapter()).datas;
        // rows is the list adapter's own list; a first item that is a different object from the
        // grid's before proves the list was loaded afresh.
        waitFor(() -> !rows.isEmpty() && rows.get(0) != before);
        for (ProductBean p : rows) {
            assertTrue(p.goods_name.contains(word));
        }
    }

    @Test
    public void goodsOpenTheirDetailAndPromotedClicksAreReported() {
        // Logged out, so the reported promoted click carries an empty user.
        LDDApp.getInstance().logout();
        JSONObject ad = promotedGoods();
        CatagoryProductsActivity a = open("category", ad.getString("cat_id"));
        // More rows than the category has goods means the promoted copy has arrived too.
        waitFor(() -> shown(a, 0).size() > seed(ad.getString("cat_id"), null).size());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = tab(a, 0).findViewById(R.id.rcv_container);
        // The sales label is the "已售" prefix followed by the goods' sales value.
        assertEquals("已售" + shown(a, 0).get(0).sales, ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sales)).getText().toString());
        // The size of the stub's click log before the tap, so that exactly one new report can be
        // checked.
        int before = StoreApi.ztcClicks.size();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        BaseGoodBean good = (BaseGoodBean) detail.getSerializableExtra("good");
        assertEquals(ad.getString("id"), good.getId());
        assertEquals(ad.getString("store_id"), good.getStore_id());
        // The report is sent asynchronously, so the test waits for exactly one new entry.
        waitFor(() -> StoreApi.ztcClicks.size() == before + 1);
        assertEquals(ad.getString("id"), StoreApi.ztcClicks.get(before).get("id"));
        assertEquals("", StoreApi.ztcClicks.get(before).get("user"));
        // the same goods in its own place: not reported
        assertEquals(0, shown(a, 0).get(1).ztc);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(GoodDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the log still holds just the one report from the promoted copy.
        assertEquals(before + 1, StoreApi.ztcClicks.size());
    }
}
