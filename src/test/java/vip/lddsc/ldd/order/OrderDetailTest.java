/*
 * Robolectric tests of OrderDetailActivity against the stub server. Each test signs in, makes an
 * order through Orders, and opens the detail through the activity's static load. The intent that
 * load starts is then built into a real activity. Actions are checked on both sides: the widgets
 * on screen and the server's order map, through Orders.status and Orders.get. After an action
 * finishes the activity, the test opens a fresh one to see the new state.
 */
package vip.lddsc.ldd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.ShopServer;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.goods.WriteReviewActivity;
import vip.lddsc.ldd.kefu.KefuChatActivity;
import vip.lddsc.ldd.order.bean.ExpressBean;
import vip.lddsc.ldd.store.StoreDetailActivity;

/**
 * The order detail: an unpaid order's countdown, pay, cancel with a reason and delete; a shipped
 * order's express, chat, shop and receipt.
 */
public class OrderDetailTest extends AppTest {

    /**
     * A non-empty status text is taken as the sign that the detail has loaded.
     */
    static OrderDetailActivity open(Intent i) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_status)).getText().length() > 0);
        return a;
    }

    /**
     * The intent is built by OrderDetailActivity.load from a throwaway activity, just as the app
     * builds it, then taken from that activity's queue.
     */
    static OrderDetailActivity open(String mainOrderId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.load(from, mainOrderId, "");
        return open(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void unpaidOrderCountsDownPaysCancelsAndIsDeleted() {
        signIn("13916000301");
        // The order is unpaid, with one goods of store "2".
        String id = Orders.buy(false, 1, "2");
        OrderDetailActivity a = open(id);
        assertEquals("订单待支付", text(a, R.id.tv_status));
        // The regex accepts 30:00 and 29:50 to 29:59, so the few seconds between ordering and
        // reading do not fail it.
        assertTrue(text(a, R.id.tv_status_info).matches("请在(29:5\\d|30:00)内支付，逾期自动取消订单"));
        assertEquals(id, text(a, R.id.tv_order_number));
        a.findViewById(R.id.bt_pay).performClick();
        // Idling shows the pay dialog fragment, which is then the first fragment of the manager.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().getFragments().get(0)).getDialog()
                .findViewById(R.id.l_wxpay).performClick();
        // WeChat is not installed here: the payment fails and the order stays unpaid
        waitFor(() -> "调起微信出错".equals(ShadowToast.getTextOfLatestToast()));
        // "0" is the unpaid status, unchanged by the failed payment.
        assertEquals("0", Orders.status(id));
        a.findViewById(R.id.bt_cancel).performClick();
        // Picking reason 0 cancels the order, stores that reason as closeMark, and finishes the
        // activity.
        OrdersTest.pick(a.getSupportFragmentManager(), 0);
        waitFor(a::isFinishing);
        assertEquals("不想买了", Orders.get(id, "closeMark"));
        // A fresh activity is needed to see the closed state.
        OrderDetailActivity b = open(id);
        assertEquals("订单已关闭", text(b, R.id.tv_status));
        assertEquals(View.VISIBLE, b.findViewById(R.id.bt_del).getVisibility());
        b.findViewById(R.id.bt_del).performClick();
        waitFor(b::isFinishing);
        assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
        // String.valueOf turns the stored flag into "true".
        assertEquals("true", Orders.get(id, "deleted"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anOrderShowsWithoutItsExpress() throws Exception {
        signIn("13916000304");
        String id = Orders.buy(false, 1, "2");
        // Reads the stub server's private static route map by reflection.
        Field f = ShopServer.class.getDeclaredField("apis");
        f.setAccessible(true);
        Map<String, ShopServer.Api> apis = (Map<String, ShopServer.Api>) f.get(null);
        // put returns the old handler, which finally puts back. The new handler always fails, as
        // when no express record exists.
        ShopServer.Api express = apis.put("orderExpress.php", q -> {
            throw new ShopServer.Fail("暂无物流信息");
        });
        try {
            // The detail still loads and offers payment when express fails.
            OrderDetailActivity a = open(id);
            assertEquals("订单待支付", text(a, R.id.tv_status));
            assertEquals(View.VISIBLE, a.findViewById(R.id.bt_pay).getVisibility());
        } finally {
            apis.put("orderExpress.php", express);
        }
    }

    @Test
    public void shippedOrderShowsExpressChatShopAndConfirmsReceipt() {
        signIn("13916000302");
        // The order is paid with diamonds, then shipped with an express number.
        String id = Orders.buy(true, 1, "2");
        Orders.ship(id, "SF2001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // This overload also passes the sub-order id and express fields.
        OrderDetailActivity.load(from, id, Orders.subId(id), "SF", "SF2001", "13800000000");
        OrderDetailActivity a = open(shadowOf(from).getNextStartedActivity());
        assertEquals("订单待收货", text(a, R.id.tv_status));
        // The express line fills in after the status, so it is polled.
        waitFor(() -> "【顺丰速运】已揽收".equals(text(a, R.id.tv_wuliu)));
        a.findViewById(R.id.cl_wuliu).performClick();
        Intent express = shadowOf(a).getNextStartedActivity();
        assertEquals("0", ((ExpressBean) express.getSerializableExtra("express")).getStatus());
        a.findViewById(R.id.bt_ship).performClick();
        assertEquals(ExpressDetailActivity.class.getName(), next(a));
        a.findViewById(R.id.kefu).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(KefuChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the order's store, "2".
        assertEquals("2", chat.getStringExtra("store"));
        RecyclerView goods = a.findViewById(R.id.rcv_goods);
        // Idling binds the goods rows, so the holder at position 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.l_name).performClick();
        assertEquals(StoreDetailActivity.class.getName(), next(a));
        // Confirming receipt through the alert's positive button sets status "3" and finishes the
        // activity.
        a.findViewById(R.id.bt_shuohuo).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals("3", Orders.status(id));
        OrderDetailActivity b = open(id);
        assertEquals("订单待评价", text(b, R.id.tv_status));
        b.findViewById(R.id.bt_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent review = shadowOf(b).getNextStartedActivity();
        assertEquals(WriteReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(id, review.getStringExtra("order"));
        // The review screen is built from the very intent the detail started.
        WriteReviewActivity w = Robolectric.buildActivity(WriteReviewActivity.class, review).setup().get();
        ViewGroup stars = w.findViewById(R.id.ratingbar);
        // Child 4 is the fifth star; its text colour must equal this fixed ARGB value.
        assertEquals(0xFFFFB300, ((TextView) stars.getChildAt(4)).getCurrentTextColor());
        // The title's right button submits the review, which finishes with a success toast.
        w.findViewById(R.id.k_title_right).performClick();
        waitFor(w::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVipOrderShowsDiamondsAndIsExchanged() {
        signIn("13916000303");
        // Diamonds cover the whole price of store 1's VIP goods, but the exchange is left to the
        // pay button.
        String id = Orders.buy(true, false, 1, Orders.goods("1", "true"));
        OrderDetailActivity a = open(id);
        assertEquals("钻石", text(a, R.id.tv_price1));
        // With diamonds, the price label reads 钻石 and the real-money row is hidden.
        assertEquals("9900", text(a, R.id.tv_total_money));
        assertEquals(View.GONE, a.findViewById(R.id.l_real_money).getVisibility());
        a.findViewById(R.id.bt_pay).performClick();
        waitFor(a::isFinishing);
        // Exchanging makes the user SVIP on both the app and the server, sets status "1", and
        // starts a screen with the main order id.
        assertTrue(LDDApp.getInstance().userBean.getSVIP());
        assertEquals("1", Orders.user().get("svip"));
        assertEquals("1", Orders.status(id));
        assertEquals(id, shadowOf(a).getNextStartedActivity().getStringExtra("mainOrderId"));
    }
}
