/*
 * Takes one coupon through its whole path. A buyer takes it in the coupon centre's all-coupons
 * fragment and is refused a second time. It then appears in the my-coupons fragment, and
 * ConfirmOrderTest.checkout shows it applied at checkout. row waits twice because the adapter's
 * data and the bound view holder for a position show up at separate times.
 */
package vip.lddsc.ldd.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.goods.ConfirmOrderActivtiy;
import vip.lddsc.ldd.goods.ConfirmOrderTest;
import vip.lddsc.ldd.goods.Goods;

/**
 * The coupon centre and my coupons: a coupon taken once shows in mine and at checkout.
 */
public class CouponsTest extends Goods {

    static View row(RecyclerView rcv, int pos) {
        // First waits for the data to hold the position, then for that row to be bound.
        waitFor(() -> rcv.getAdapter().getItemCount() > pos);
        waitFor(() -> rcv.findViewHolderForAdapterPosition(pos) != null);
        return rcv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCouponTakenInTheCentreShowsInMineAndAtCheckout() {
        ConfirmOrderTest.buyer("13915000401", 0);
        CouponsActivity a = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        RecyclerView all = a.allCouponFragment.getView().findViewById(R.id.rcv);
        View first = row(all, 0);
        assertEquals("满50减5元", text(first, R.id.tv_name));
        assertEquals("5", text(first, R.id.tv_money));
        click(first.findViewById(R.id.tv_ling));
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same coupon tapped again must be refused with the already-taken toast.
        click(row(all, 0).findViewById(R.id.tv_ling));
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        a.tab.getTabAt(1).select();
        RecyclerView mine = a.myFragment.getView().findViewById(R.id.rcv);
        View taken = row(mine, 0);
        assertEquals("满50减5元", text(taken, R.id.tv_name));
        // In my coupons the row's button reads "使用" in place of the take action.
        assertEquals("使用", text(taken, R.id.tv_ling));
        // Taking a coupon twice still leaves exactly one copy in mine.
        assertEquals(1, mine.getAdapter().getItemCount());
        // "my coupons" opens on its tab
        CouponsActivity my = Robolectric.buildActivity(CouponsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CouponsActivity.class).putExtra("my", true)).setup().recreate().get();
        assertEquals(1, my.tab.getSelectedTabPosition());
        assertEquals(2, my.getSupportFragmentManager().getFragments().size());
        assertTrue(my.allCouponFragment.isHidden());
        ConfirmOrderActivtiy c = ConfirmOrderTest.checkout("106", "1061", 2);
        // The taken coupon takes 5 off at checkout, formatted to two decimals in tv_quan.
        waitFor(() -> "减5.00".equals(Goods.text(c, R.id.tv_quan)));
    }
}
