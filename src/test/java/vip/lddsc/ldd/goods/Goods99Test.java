/*
 * Checks the 9.9 page against the stub server. It counts the first page straight from the server
 * and waits for the grid to hold the same number. It checks each price against 9.9 with
 * BigDecimal, so the comparison is exact. It then changes a seed price to test a refresh and a
 * load past the last page.
 */
package vip.lddsc.ldd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.main.MainActivityTest;

/**
 * The 9.9 page lists the goods at 9.9 or less, refreshes and pages.
 */
public class Goods99Test extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheGoodsAtNinePointNineOrLess() {
        // The grid loads images through Fresco, which must be set up first.
        MainActivityTest.fresco();
        // recreated, as after a rotation: one grid, not a copy over it
        Goods99Activity a = Robolectric.buildActivity(Goods99Activity.class).setup().recreate().get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        RecyclerView rcv = a.findViewById(R.id.rcv_hot);
        int n = call("goods/get99GoodsList", new KHttpParam().add("page", "1").add("pageSize", "20"))
                .dataToArray(BaseGoodBean.class).size();
        // n > 0 makes sure the price loop below checks at least one goods.
        waitFor(() -> rcv.getAdapter().getItemCount() == n && n > 0);
        for (BaseGoodBean g : ((BaseAdapter<?, BaseGoodBean>) rcv.getAdapter()).datas) {
            assertTrue(g.goods_name, new BigDecimal(g.price).compareTo(new BigDecimal("9.9")) <= 0);
        }
        // a pull reloads the list, with a goods now at 9.00; a pull up asks the next page, past the end
        Map<String, Object> cookies = AppTest.<Map<String, List<Map<String, Object>>>>server(Db.class, "seed").get("goods")
                .stream().filter(g -> "102".equals(g.get("id"))).findFirst().get();
        // At 9.00, goods 102 joins the list; the finally block puts back 25.00 so other tests
        // still see it excluded.
        cookies.put("price", "9.00");
        try {
            // Dragging down from y 100 to 400 is a pull to refresh.
            pull(a.findViewById(R.id.srf), 100, 400);
            waitFor(() -> rcv.getAdapter().getItemCount() == n + 1);
        } finally {
            cookies.put("price", "25.00");
        }
        // After scrolling to the end, an upward drag asks for the next page, which is empty, so
        // the count stays n + 1.
        rcv.scrollBy(0, 2000);
        pull(a.findViewById(R.id.srf), 400, 100);
        waitFor(() -> "没有更多数据了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(n + 1, rcv.getAdapter().getItemCount());
        // The title's back arrow closes the page.
        a.kTitle.ivLeft.performClick();
        assertTrue(a.isFinishing());
    }
}
