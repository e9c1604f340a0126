/*
 * Walks one bought item through to a posted review. Server calls put goods 105 in the cart, order
 * it with a useScore of 19900 against 199.00, then pay, ship and confirm it, so it waits in the
 * pending-review tab. The screens then show that back posts nothing, that a send with a replaced
 * token is refused while the screen stays, and that stars, text and a picked picture are stored
 * and clear the row.
 */
package vip.lddsc.ldd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubserver.GoodsApi;
import stubserver.ShopServer;
import vip.lddsc.ldd.KImagePicker;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.main.bean.HomeCartBean;
import vip.lddsc.ldd.order.OrdersActivtiy;
import vip.lddsc.ldd.order.fragment.AllFragment;

/**
 * A review from the order list's pending-review tab: stars, text and a picture, then the list.
 */
public class WriteReviewTest extends Goods {

    @Test
    public void reviewWithStarsTextAndPictureFromThePendingList() throws Exception {
        signIn("13915000301");
        call("pay/addShopCar", new KHttpParam().add("type", "goods").add("goodsId", "105").add("goodsAttrId", "")
                .add("goodsAttrName", "").add("cartNum", "1").add("isNew", "0").add("price", "199.00"));
        // The cart line id is read from the first shop's first line, and createOrder takes it as
        // cartIds.
        String cart = call("pay/myShopCar", null).dataToArray(HomeCartBean.class).get(0).getList().get(0).getId();
        score(19900);
        String id = call("pay/createOrder", new KHttpParam().add("name", "张三").add("phone", "13915000301")
                .add("address", "杭州").add("cartIds", cart).add("couponId", "").add("couponPrice", "")
                .add("totaloriginalPrice", "199.00").add("useScore", "19900").add("mark", ""))
                .dataToObject().getString("mainOrderId");
        call("https://shop.example/api/payExchange.php", new KHttpParam().add("order", id));
        // Shipping and then confirming receipt, in this order, leaves the order in the
        // pending-review state the list is opened at.
        call("order/shipOrder", new KHttpParam().add("orderId", id).add("expressType", "SF").add("expressName", "顺丰").add("expressNumber", "SF1"));
        call("order/confirmReceiving", new KHttpParam().add("orderId", id));
        OrdersActivtiy o = Robolectric.buildActivity(OrdersActivtiy.class, new Intent().putExtra("type", OrdersActivtiy.TYPE_DPJ)).setup().get();
        // The cast relies on the orders screen keeping one fragment per tab, indexed by the same
        // TYPE_DPJ value passed as the intent's type.
        AllFragment list = (AllFragment) o.getSupportFragmentManager().getFragments().get(OrdersActivtiy.TYPE_DPJ);
        RecyclerView rows = list.getView().findViewById(R.id.rcv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Idling lays out the row, so the view holder at position 0 exists before its comment
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_comment));
        // Built from the intent the orders screen started, so it carries what the row handed over.
        WriteReviewActivity w = Robolectric.buildActivity(WriteReviewActivity.class, shadowOf(o).getNextStartedActivity()).setup().get();
        assertEquals("铸铁炖锅", Goods.text(w, R.id.goods_name));
        // back leaves without a review
        int before = Goods.<List<?>>server(GoodsApi.class, "reviews").size();
        click(w.kTitle.ivLeft);
        assertTrue(w.isFinishing());
        assertEquals(before, Goods.<List<?>>server(GoodsApi.class, "reviews").size());
        // The first screen has finished, so a new one is built from the same intent.
        w = Robolectric.buildActivity(WriteReviewActivity.class, w.getIntent()).setup().get();
        // The fourth star of the rating bar, read back below as stars 4.
        click(((LinearLayout) w.findViewById(R.id.ratingbar)).getChildAt(3));
        ((EditText) w.findViewById(R.id.review_text)).setText("很好用");
        // a refused review says why and stays to be sent again
        String token = LDDApp.getInstance().userBean.getToken();
        // With the token replaced, the server answers with its need-login message; the real token
        // is put back before the next send.
        LDDApp.getInstance().userBean.setToken("x");
        click(w.findViewById(R.id.k_title_right));
        waitFor(() -> ShopServer.MSG_NEED_LOGIN.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(w.isFinishing());
        LDDApp.getInstance().userBean.setToken(token);
        click(w.findViewById(R.id.goodsImage));
        ShadowActivity.IntentForResult pick = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(KImagePicker.class.getName(), pick.intent.getComponent().getClassName());
        File png = File.createTempFile("review", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Hands the picker's OK result to the screen with the temporary file's path under the data
        // extra.
        shadowOf(w).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", png.getPath()));
        click(w.findViewById(R.id.k_title_right));
        waitFor(w::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> r = last(GoodsApi.class, "reviews");
        assertEquals("105", r.get("goods"));
        assertEquals(4, r.get("stars"));
        assertEquals("很好用", r.get("review"));
        // The stored photo is an address under the uploads path, not the local file's path.
        assertTrue(((String) r.get("photo")).startsWith("https://shop.example/uploads/headimg/product_review_"));
        // The static reviewedFrom is expected to be cleared once the review went through, and the
        // pending-review list then drops the order.
        assertNull(AllFragment.reviewedFrom);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }
}
