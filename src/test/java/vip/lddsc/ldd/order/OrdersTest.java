/*
 * Robolectric tests of the orders screen, run against the stub server set up by AppTest. Each test
 * signs in its own phone number, creates orders through the Orders helpers, opens the activity on
 * a status, and waits until a tab's list holds the expected number of rows. It then clicks row
 * buttons and checks both the started intents and the order state on the server. The static
 * helpers find a tab's fragment by position, then its RecyclerView, an adapter item, or a laid-out
 * row view. RefundTest reuses pick for its own reason sheet.
 */
package vip.lddsc.ldd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.event.MessageEvent;
import vip.lddsc.ldd.goods.WriteReviewActivity;
import vip.lddsc.ldd.order.adapter.OrdersAdapter;
import vip.lddsc.ldd.order.bean.OrderBean;
import vip.lddsc.ldd.order.fragment.AllFragment;
import vip.lddsc.ldd.pay.Alipay;
import vip.lddsc.ldd.pay.WXPay;

/**
 * The orders screen: a tab per status, the rows and their buttons, pay results reloading the tab.
 */
public class OrdersTest extends AppTest {

    /**
     * The "type" extra picks the opening tab; TYPE_DFK opens on position 1, as the first test
     * asserts. setup() takes the activity through create, start and resume, so the fragments
     * already exist on return.
     */
    static OrdersActivtiy open(int type) {
        return Robolectric.buildActivity(OrdersActivtiy.class, new Intent().putExtra("type", type)).setup().get();
    }

    static AllFragment tab(OrdersActivtiy a, int i) {
        // The cast relies on every entry of the activity's fragments list, indexed by tab
        // position, being an AllFragment.
        return (AllFragment) a.fragments.get(i);
    }

    static RecyclerView rows(OrdersActivtiy a, int i) {
        return tab(a, i).getView().findViewById(R.id.rcv);
    }

    static OrderBean item(OrdersActivtiy a, int i, int n) {
        // Reads the adapter's data rather than a view, so it also works for rows that are not laid
        // out.
        return ((OrdersAdapter) rows(a, i).getAdapter()).getItemAt(n);
    }

    static View row(OrdersActivtiy a, int i, int n) {
        // Idling runs any pending layout pass; without it findViewHolderForAdapterPosition can
        // return null for a freshly bound row and the next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        return rows(a, i).findViewHolderForAdapterPosition(n).itemView;
    }

    static void waitRows(OrdersActivtiy a, int i, int n) {
        // waitFor from AppTest polls until the adapter count matches, so the stub server's answer
        // must have been delivered and bound first.
        waitFor(() -> rows(a, i).getAdapter().getItemCount() == n);
    }

    /**
     * Taps the reason at the position in the bottom sheet just shown from the fragment manager.
     */
    static void pick(androidx.fragment.app.FragmentManager fm, int position) {
        // Idling lets the sheet's fragment transaction commit, so the last fragment in the manager
        // is the sheet just shown.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = fm.getFragments().get(fm.getFragments().size() - 1);
        RecyclerView rcv = sheet.getView().findViewById(R.id.rcv);
        // The sheet's list is measured and laid out by hand in a 1000 by 2000 box so its rows get
        // view holders; otherwise findViewHolderForAdapterPosition finds none.
        rcv.measure(0, 0);
        rcv.layout(0, 0, 1000, 2000);
        rcv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A second idle delivers whatever the click posted, such as closing the sheet and sending
        // the chosen reason.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowEachStatusAndPayResultsReloadTheTab() {
        signIn("13916000201");
        String unpaid = Orders.buy(false, 1, "2");
        String paid = Orders.buy(true, 1, "2");
        OrdersActivtiy a = open(OrdersActivtiy.TYPE_DFK);
        // Only the selected tab's fragment is visible; the others are created but hidden.
        assertEquals(1, a.tab.getSelectedTabPosition());
        assertFalse(tab(a, 1).isHidden());
        assertTrue(tab(a, 0).isHidden() && tab(a, 2).isHidden());
        waitRows(a, 1, 1);
        a.tab.getTabAt(0).select();
        // Tab 0 holds both orders, newest first: the paid one, bought second, is at index 0.
        waitRows(a, 0, 2);
        assertEquals(paid, item(a, 0, 0).mainOrderId);
        assertEquals(unpaid, item(a, 0, 1).mainOrderId);
        a.tab.getTabAt(2).select();
        waitRows(a, 2, 1);
        // the store ships meanwhile; a successful payment reloads the shown tab
        Orders.ship(paid, "SF1001");
        // A WXPay result with code 0 for the unpaid order shows the success toast and reloads the
        // shown tab. Tab 2 drops from 1 row to 0 because its only order has just shipped.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MESSAGE_WXPAY, new WXPay.WXPayResult(0, "", unpaid)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitRows(a, 2, 0);
        // Alipay resultStatus 6001 maps to the cancel toast.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MESSAGE_ALIPAY, new Alipay.PayResult(Collections.singletonMap("resultStatus", "6001"))));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVipRowShowsItsDiamondsAndAMoneyRowAfterItYuan() {
        signIn("13916000205");
        // Goods index 2 of the stub's seed data is repriced to 1.13 just for this purchase. The
        // finally block restores 99.00 so later tests see the seed price even if the purchase
        // throws.
        Map<String, Object> g = AppTest.<Map<String, List<Map<String, Object>>>>server(Db.class, "seed").get("goods").get(2);
        g.put("price", "1.13");
        try {
            Orders.buy(true, true, 1, Orders.goods("1", "true"));
        } finally {
            g.put("price", "99.00");
        }
        // recreated, as after a rotation: five lists and no copies
        OrdersActivtiy a = Robolectric.buildActivity(OrdersActivtiy.class).setup().recreate().get();
        assertEquals(5, a.getSupportFragmentManager().getFragments().size());
        waitRows(a, 0, 1);
        // The 1.13 price shows as 113 in both the total and the paid amount.
        assertEquals("113", ((TextView) row(a, 0, 0).findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("113", ((TextView) row(a, 0, 0).findViewById(R.id.tv_real_money)).getText().toString());
        Orders.buy(false, 1, "2");
        // A pay result with an empty order id still reloads tab 0. The new money order at row 0
        // shows the currency sign in both places.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MESSAGE_WXPAY, new WXPay.WXPayResult(0, "", "")));
        waitRows(a, 0, 2);
        assertEquals("¥", ((TextView) row(a, 0, 0).findViewById(R.id.price_sign)).getText().toString());
        assertEquals("¥", ((TextView) row(a, 0, 0).findViewById(R.id.price_sign2)).getText().toString());
    }

    @Test
    public void loadMoreAppendsThePageAndRefreshReloads() {
        signIn("13916000204");
        // Eleven unpaid orders; the first load shows ten, one page.
        for (int i = 0; i < 11; i++) {
            Orders.buy(false, 1, "2");
        }
        OrdersActivtiy a = open(OrdersActivtiy.TYPE_DFK);
        waitRows(a, 1, 10);
        // Scrolls to the last loaded row, then pulls upward from 400 to 100 to trigger loading
        // more; the eleventh order is appended.
        rows(a, 1).scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        pull(tab(a, 1).getView(), 400, 100);
        waitRows(a, 1, 11);
        // Cancelling the newest order straight on the server takes it out of the unpaid list
        // without the UI knowing.
        call("order/cancelOrder", new KHttpParam().add("mainOrderId", item(a, 1, 0).mainOrderId));
        rows(a, 1).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Back at the top, pulling down from 100 to 400 refreshes the first page, which now holds
        // the remaining ten.
        pull(tab(a, 1).getView(), 100, 400);
        waitRows(a, 1, 10);
    }

    @Test
    public void unpaidRowOpensPaysCancelsAndDeletes() {
        signIn("13916000202");
        String free = Orders.buy(true, false, 1, "2");
        String unpaid = Orders.buy(false, 1, "2");
        OrdersActivtiy a = open(OrdersActivtiy.TYPE_DFK);
        // Newest first: the unpaid order is at row 0 and the free one at row 1.
        waitRows(a, 1, 2);
        View r = row(a, 1, 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.bt_pay).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.bt_del).getVisibility());
        r.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid, detail.getStringExtra("mainOrderId"));
        // paying a priced order: the pay service's answer (cancelled) is shown
        r.findViewById(R.id.bt_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pay sheet is the tab's first child fragment. Choosing the Alipay line gets the stub
        // pay service's cancelled answer, so the status stays "0".
        DialogFragment sheet = (DialogFragment) tab(a, 1).getChildFragmentManager().getFragments().get(0);
        sheet.getDialog().findViewById(R.id.l_alipay).performClick();
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Orders.status(unpaid));
        // a free order is exchanged at once
        row(a, 1, 1).findViewById(R.id.bt_pay).performClick();
        waitRows(a, 1, 1);
        assertEquals("1", Orders.status(free));
        row(a, 1, 0).findViewById(R.id.bt_cancel).performClick();
        // Cancel opens the reason sheet. Reason 2 is stored as the order's closeMark, and the
        // status becomes "-4".
        pick(tab(a, 1).getChildFragmentManager(), 2);
        waitRows(a, 1, 0);
        assertEquals("-4", Orders.status(unpaid));
        assertEquals("重复下单", Orders.get(unpaid, "closeMark"));
        a.tab.getTabAt(0).select();
        waitRows(a, 0, 2);
        // The cancelled order leads tab 0 and shows a delete button. Deleting it drops the row and
        // sets the server's deleted flag.
        View closed = row(a, 0, 0);
        assertEquals(View.VISIBLE, closed.findViewById(R.id.bt_del).getVisibility());
        closed.findViewById(R.id.bt_del).performClick();
        waitRows(a, 0, 1);
        assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("true", Orders.get(unpaid, "deleted"));
    }

    @Test
    public void shippedRowShowsExpressConfirmsAndReviews() {
        signIn("13916000203");
        String id = Orders.buy(true, 2, "2");
        Orders.ship(id, "SF1002");
        OrdersActivtiy a = open(OrdersActivtiy.TYPE_DSH);
        waitRows(a, 3, 1);
        // The express button passes the shipped order's express number to ExpressDetailActivity.
        row(a, 3, 0).findViewById(R.id.bt_ship).performClick();
        Intent express = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpressDetailActivity.class.getName(), express.getComponent().getClassName());
        assertEquals("SF1002", express.getStringExtra("expressNumber"));
        row(a, 3, 0).findViewById(R.id.bt_shuohuo).performClick();
        // Confirming receipt asks first. The positive button confirms, moving the order to status
        // "3" and out of tab 3.
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitRows(a, 3, 0);
        assertEquals("3", Orders.status(id));
        a.tab.getTabAt(4).select();
        waitRows(a, 4, 1);
        // The review button passes the order id and store 2. It also records the tab in the static
        // AllFragment.reviewedFrom.
        row(a, 4, 0).findViewById(R.id.bt_comment).performClick();
        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(id, review.getStringExtra("order"));
        assertEquals(2, review.getIntExtra("store", 0));
        assertSame(tab(a, 4), AllFragment.reviewedFrom);
    }
}
