/*
 * Checks the new goods, SVIP goods, 9.9 and collected goods lists. Each test waits for a list's
 * adapter to hold the rows the stub server returns. opened taps a row and returns the goods id in
 * the detail intent it starts, which ties each row to its goods. The collections list is opened
 * while logged out, and it loads only after loginVia hands back the login result.
 */
package vip.lddsc.ldd.goods;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.bean.BaseGoodBean;

/**
 * The new, SVIP and collected goods lists: load, load more, login first, a goods opens its detail.
 */
public class GoodsListsTest extends Goods {

    /**
     * next passes over any screen started earlier, so the id is that of the detail opened by this
     * tap.
     */
    static String opened(RecyclerView rcv, int pos) {
        tap(rcv, pos);
        return ((BaseGoodBean) next((android.app.Activity) rcv.getContext(), GoodDetailActivity.class).getSerializableExtra("good")).getId();
    }

    @Test
    public void newSvipAndNinePointNineGoodsListAndOpen() {
        NewGoodsActivity n = Robolectric.buildActivity(NewGoodsActivity.class).setup().get();
        RecyclerView rcv = n.findViewById(R.id.rcv);
        // The stub has three new goods, so one page holds them all and loading more only shows the
        // end toast.
        waitFor(() -> rcv.getAdapter().getItemCount() == 3);
        assertEquals("101", opened(rcv, 0));
        rcv.scrollBy(0, 2000);
        pull(n.findViewById(R.id.srl), 400, 100);
        waitFor(() -> "没有更多数据了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rcv.getAdapter().getItemCount());
        VIPGoodsActivity v = Robolectric.buildActivity(VIPGoodsActivity.class).setup().get();
        RecyclerView vr = v.findViewById(R.id.rcv);
        waitFor(() -> vr.getAdapter().getItemCount() == 2);
        // The screen started by this tap is skipped by the next call, since next passes over
        // earlier screens.
        tap(vr, 0);
        // SVIP goods show their price in diamonds.
        assertEquals("9900钻石", ((TextView) vr.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("104", opened(vr, 1));
        // the 9.9 page's grid opens its goods too
        Goods99Activity g = Robolectric.buildActivity(Goods99Activity.class).setup().get();
        RecyclerView gr = g.findViewById(R.id.rcv_hot);
        waitFor(() -> gr.getAdapter().getItemCount() > 0);
        assertEquals("101", opened(gr, 0));
    }

    @Test
    public void collectionsAfterLoginOpenTheirGoods() {
        // The list screen starts logged out and asks for the login.
        LDDApp.getInstance().logout();
        MyCollectionsActivity a = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        // The collects are made on the server under this user; loginVia signs in again and logs
        // out before it logs in on the screen.
        signIn("13915000201");
        call("goods/goodsCollect", new KHttpParam().add("goodsId", "106").add("collectFlag", "1"));
        call("goods/goodsCollect", new KHttpParam().add("goodsId", "102").add("collectFlag", "1"));
        // The collections screen asks for the login with request code 1000.
        loginVia(a, "13915000201", 1000);
        RecyclerView rcv = a.findViewById(R.id.rcv);
        waitFor(() -> rcv.getAdapter().getItemCount() == 2);
        // the latest collected first
        assertEquals("102", opened(rcv, 0));
    }
}
