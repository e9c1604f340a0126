/*
 * Robolectric tests of after-sales flows. A refund is started from the after-sales button on the
 * first goods line of an order detail (opened with OrderDetailTest.open). RefundActivity is then
 * built from the intent that button started, and the tests check the prefilled amount, the reason
 * sheet (via OrdersTest.pick), the note counter, the picture pick and the submit. Server-side
 * results are read back through Orders.lastRefund and Orders.get. The last two tests cover the
 * refunds list and the express steps page.
 */
package vip.lddsc.ldd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;

/**
 * After-sales: a refund asked from a goods line of the detail, the refunds list, and the express
 * steps of a parcel.
 */
public class RefundTest extends AppTest {

    static View shouhou(OrderDetailActivity a) {
        // Idles so the goods list is laid out; the same button is later checked for its state
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView goods = a.findViewById(R.id.rcv_goods);
        return goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_shouhou);
    }

    @Test
    public void refundWithReasonNoteAndPictureShowsOnTheDetail() throws Exception {
        signIn("13916000401");
        String id = Orders.buy(true, 2, "2");
        OrderDetailActivity d = OrderDetailTest.open(id);
        assertEquals("申请售后", ((TextView) shouhou(d)).getText().toString());
        shouhou(d).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the refund screen is
        // built from the recorded intent.
        RefundActivity r = Robolectric.buildActivity(RefundActivity.class, i).setup().get();
        String price = Orders.goods("2").getString("price");
        // The amount is prefilled with the goods price at two decimals, for example 99 becomes
        // 99.00. setScale(2) throws ArithmeticException if the price has more than two decimals.
        assertEquals(new java.math.BigDecimal(price).setScale(2).toString(), ((EditText) r.findViewById(R.id.et_money)).getText().toString());
        r.findViewById(R.id.tv_reason).performClick();
        OrdersTest.pick(r.getSupportFragmentManager(), 2);
        assertEquals("质量问题", ((TextView) r.findViewById(R.id.tv_reason)).getText().toString());
        ((EditText) r.findViewById(R.id.et_mark)).setText("坏了");
        // The counter shows the note's length out of 200; two characters give 2/200.
        assertEquals("2/200", ((TextView) r.findViewById(R.id.tv_digitscount)).getText().toString());
        r.findViewById(R.id.iv_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(r).getNextStartedActivityForResult();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        // A small file in the cache directory; its path comes back in the picker result's "data"
        // extra.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        shadowOf(r).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", file.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        r.findViewById(R.id.bt_submit).performClick();
        // Submitting uploads the picture and then posts the refund; the activity finishes only on
        // success.
        waitFor(r::isFinishing);
        assertEquals("退款申请成功", ShadowToast.getTextOfLatestToast());
        // With a reason chosen, the explanation sent is the reason, ". ", then the note.
        assertEquals("质量问题. 坏了", Orders.lastRefund().getString("refundExplain"));
        // refundImg holds the URL the upload returned, under the stub's head-image upload path.
        assertTrue(Orders.lastRefund().getString("refundImg").startsWith("https://shop.example/uploads/headimg/head_"));
        assertEquals("0", Orders.lastRefund().getString("isRecived"));
        OrderDetailActivity again = OrderDetailTest.open(id);
        // Once a refund exists, the detail shows the processing state, and tapping the button only
        // toasts.
        assertEquals("售后处理中", ((TextView) shouhou(again)).getText().toString());
        shouhou(again).performClick();
        assertEquals("售后已申请，正在处理中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountOverTheLineIsRefusedAndNoReasonSendsTheNoteAlone() {
        signIn("13916000402");
        String id = Orders.buy(true, 1, "2");
        OrderDetailActivity d = OrderDetailTest.open(id);
        shouhou(d).performClick();
        RefundActivity r = Robolectric.buildActivity(RefundActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // Counts refunds before the submit so the refusal can be shown to have stored nothing.
        int before = Orders.refunds();
        ((EditText) r.findViewById(R.id.et_money)).setText("100000");
        ((EditText) r.findViewById(R.id.et_mark)).setText("不想要");
        r.findViewById(R.id.bt_submit).performClick();
        // A server round trip plus an idle ensure that any request the refused submit had sent
        // would have landed before the count is compared.
        call("order/getRefundList", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(r.isFinishing());
        assertEquals(before, Orders.refunds());
        ((EditText) r.findViewById(R.id.et_money)).setText("1");
        r.findViewById(R.id.bt_submit).performClick();
        waitFor(r::isFinishing);
        assertEquals("不想要", Orders.lastRefund().getString("refundExplain"));
        assertEquals("1", Orders.get(id, "refundStatus"));
    }

    @Test
    public void refundsListShowsEachRequestAndOpensItsOrder() {
        signIn("13916000403");
        String id = Orders.buy(true, 1, "2");
        // The refund is posted straight to the server against the first sub-order of the main
        // order.
        call("/order/askForRefund", new KHttpParam().add("orderId", Orders.subId(id)).add("isRecived", "0")
                .add("refundPrice", "1").add("refundExplain", "其他").add("refundImg", "").add("refundType", "2"));
        MyRefundsActivity a = Robolectric.buildActivity(MyRefundsActivity.class).setup().get();
        RecyclerView rcv = a.findViewById(R.id.rcv);
        waitFor(() -> rcv.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rcv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("山野小铺", ((TextView) row.findViewById(R.id.store_name)).getText().toString());
        assertEquals(Orders.goods("2").getString("goods_name"), ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
        // The amount shows with two decimals, and the status reads as pending.
        assertEquals("1.00", ((TextView) row.findViewById(R.id.tv_real_money)).getText().toString());
        assertEquals("状态：待处理", ((TextView) row.findViewById(R.id.refund_status)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // Tapping the row opens the order detail with the main order id, not the sub-order.
        assertEquals(id, detail.getStringExtra("mainOrderId"));
    }

    @Test
    public void expressStepsByNumberNewestFirst() {
        signIn("13916000404");
        String id = Orders.buy(true, 1, "2");
        Orders.ship(id, "SF4001");
        call("order/confirmReceiving", new KHttpParam().add("orderId", Orders.subId(id)));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // loadExpress starts ExpressDetailActivity from the given activity. The started intent is
        // then used to build the page.
        ExpressDetailActivity.loadExpress(from, "SF4001", "SF", "13800000000");
        ExpressDetailActivity a = Robolectric.buildActivity(ExpressDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        android.widget.LinearLayout steps = a.findViewById(R.id.l_steps);
        // Steps are listed newest first: the signed-for step is child 0 and the pickup step child
        // 1.
        waitFor(() -> steps.getChildCount() == 2);
        assertEquals("已签收，签收人：张三", ((TextView) steps.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("【顺丰速运】已揽收", ((TextView) steps.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
        // A number the stub does not know gives the no-information text instead of steps.
        ExpressDetailActivity.loadExpress(from, "NO0000", "SF", "13800000000");
        ExpressDetailActivity b = Robolectric.buildActivity(ExpressDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> "没有查询到物流信息".contentEquals(((TextView) b.findViewById(R.id.tv_info)).getText()));
    }
}
