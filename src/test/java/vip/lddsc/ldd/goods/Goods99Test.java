package vip.lddsc.ldd.goods;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.List;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.main.MainActivityTest;

/**
 * The 9.9 page lists the goods at 9.9 or less.
 */
public class Goods99Test extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheGoodsAtNinePointNineOrLess() {
        MainActivityTest.fresco();
        Goods99Activity a = Robolectric.buildActivity(Goods99Activity.class).setup().get();
        RecyclerView rcv = a.findViewById(R.id.rcv_hot);
        int n = call("goods/get99GoodsList", new KHttpParam().add("page", "1").add("pageSize", "20"))
                .dataToArray(BaseGoodBean.class).size();
        waitFor(() -> rcv.getAdapter().getItemCount() == n && n > 0);
        for (BaseGoodBean g : ((BaseAdapter<?, BaseGoodBean>) rcv.getAdapter()).datas) {
            assertTrue(g.goods_name, new BigDecimal(g.price).compareTo(new BigDecimal("9.9")) <= 0);
        }
        a.kTitle.ivLeft.performClick();
        assertTrue(a.isFinishing());
    }
}
