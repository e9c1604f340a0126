/*
 * Checks the category tree in two places, CatagoryActivity's pair of lists and the PopupCategory
 * side popup, against stub data with three top-level categories. Each test waits for the
 * sub-category adapter to fill, idles the looper so the rows get bound, and then taps a
 * third-level item in the nested rcv_third list inside a sub-category row. expectProducts then
 * asserts that this started CatagoryProductsActivity in category mode for that category's id.
 */
package vip.lddsc.ldd.catagory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.catagory.adapter.MainCatAdapter;
import vip.lddsc.ldd.catagory.adapter.SubCatAdapter;

/**
 * The category tree: the category page and the side popup, down to a third-level category's
 * products.
 */
@Config(qualifiers = "h1200dp")
public class CatagoryTest extends AppTest {

    static String title(RecyclerView subs, int pos) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // idle the looper before reading titles.
        return ((TextView) subs.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    static void expectProducts(Activity a, String catId) {
        // getNextStartedActivity takes the Intent off Robolectric's queue, so each call checks the
        // next activity started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CatagoryProductsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("category", next.getStringExtra("load_mode"));
        assertEquals(catId, next.getStringExtra("load_arg"));
    }

    @Test
    public void categoryTreeLeadsToProducts() {
        CatagoryActivity a = Robolectric.buildActivity(CatagoryActivity.class).setup().get();
        assertEquals("商品分类", ((TextView) a.findViewById(R.id.k_title_text)).getText().toString());
        RecyclerView mains = a.findViewById(R.id.rcv_left);
        RecyclerView subs = a.findViewById(R.id.rcv_sub);
        // The sub-categories of the first main category load asynchronously.
        waitFor(() -> subs.getAdapter().getItemCount() == 3);
        assertEquals(3, mains.getAdapter().getItemCount());
        // The first main category is selected when the screen opens.
        assertEquals(0, ((MainCatAdapter) mains.getAdapter()).selectedIndex);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("零食", title(subs, 0));
        tap(mains, 1);
        // Picking the second main category replaces the sub list, which the test checks by the
        // first sub's name.
        waitFor(() -> ((SubCatAdapter) subs.getAdapter()).getItemAt(0).getName().equals("厨具"));
        assertEquals(1, ((MainCatAdapter) mains.getAdapter()).selectedIndex);
        shadowOf(Looper.getMainLooper()).idle();
        // Third-level item 0 under the first sub of the second main category must open category
        // 211.
        tap(subs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_third), 0);
        expectProducts(a, "211");
        a.findViewById(R.id.k_title_back).performClick();
        // The title's back button finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void popupShowsTheLevelsAndClosesOnAChoice() {
        Activity a = Robolectric.buildActivity(CatagoryActivity.class).setup().get();
        // The constructor shows the popup at once and dims the activity window to 0.7 alpha.
        PopupCategory p = new PopupCategory(a, "1");
        assertTrue(p.isShowing());
        assertEquals(0.7f, a.getWindow().getAttributes().alpha, 0);
        RecyclerView cats = p.getContentView().findViewById(R.id.rcv_cats);
        waitFor(() -> cats.getAdapter().getItemCount() == 3);
        // The loading dialog is closed once the categories have arrived.
        assertFalse(p.ldialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("饮料", title(cats, 1));
        tap(cats.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rcv_third), 2);
        // Picking a third-level item dismisses the popup and restores the window alpha to 1.
        assertFalse(p.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
        expectProducts(a, "123");
        // the background closes it; a failed load closes the loading dialog too
        PopupCategory q = new PopupCategory(a, "999");
        waitFor(() -> !q.ldialog.isShowing());
        // A tap on the popup's content view outside the lists closes it.
        q.getContentView().performClick();
        assertFalse(q.isShowing());
        assertEquals(View.VISIBLE, cats.getVisibility());
    }
}
