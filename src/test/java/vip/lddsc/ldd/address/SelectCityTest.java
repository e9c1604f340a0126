/*
 * Drives the region picker under Robolectric by reading and tapping the rows of its single
 * RecyclerView. It checks the province, city and district lists, the tabs that step back up a
 * level, and the result Intent that carries the three picks as extras "area0" to "area2". The
 * helpers names and tap both idle the main looper first, so that list changes posted by a tap are
 * laid out before any row is read. The test then feeds the returned picks back through
 * SelectCityActivity.select and checks that the reopened picker starts at the district level.
 */
package vip.lddsc.ldd.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.bean.CityBean;

/**
 * The region picker over assets/area.json: levels sorted by first letter, the tabs going back, a
 * district handing all three back, and reopening at a previous pick.
 */
public class SelectCityTest extends AppTest {

    /**
     * Joins the texts of the rows currently attached as children, separated by spaces; rows not
     * laid out are not children and so never appear.
     */
    static String names(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rcv = a.findViewById(R.id.rcv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            // Each child is cast straight to TextView, so every row view must be a bare TextView
            // or this throws.
            sb.append(((TextView) rcv.getChildAt(i)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    static void tap(Activity a, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rcv = a.findViewById(R.id.rcv);
        for (int i = 0; i < rcv.getChildCount(); i++) {
            // Matches the first attached row whose text equals name exactly; contentEquals
            // compares against the CharSequence without needing a String.
            if (name.contentEquals(((TextView) rcv.getChildAt(i)).getText())) {
                rcv.getChildAt(i).performClick();
                return;
            }
        }
        // Fails loudly when no attached row carries the name, instead of the test going on without
        // a tap.
        throw new AssertionError("no row " + name);
    }

    /**
     * n is 0, 1 or 2 for province, city and district, and the extra's key is built as "area" plus
     * n.
     */
    static CityBean area(Intent i, int n) {
        return (CityBean) i.getSerializableExtra("area" + n);
    }

    @Test
    public void provinceCityDistrictSortedWithTabsBack() {
        SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        assertEquals("北京市 广东省 浙江省", names(a));
        // At the province level there is nothing above, so the province tab is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_province).getVisibility());
        tap(a, "浙江省");
        assertEquals("杭州市 宁波市", names(a));
        tap(a, "杭州市");
        assertEquals("上城区 西湖区", names(a));
        // The city tab goes back to the city list of the province picked before.
        a.findViewById(R.id.tv_city).performClick();
        assertEquals("杭州市 宁波市", names(a));
        a.findViewById(R.id.tv_province).performClick();
        assertEquals("北京市 广东省 浙江省", names(a));
        tap(a, "广东省");
        tap(a, "深圳市");
        tap(a, "南山区");
        // The district tap finishes the picker, so its result code and Intent can be read from the
        // shadow.
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("广东省深圳市南山区", area(r, 0).getName() + area(r, 1).getName() + area(r, 2).getName());
        assertEquals("440305", area(r, 2).getCode());
        // reopened with that pick: straight at its districts, the path in the tabs
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // select starts the picker from form with request code 1000, and the Intent it started is
        // used to build b.
        SelectCityActivity.select(form, new CityBean[]{area(r, 0), area(r, 1), area(r, 2)}, 1000);
        SelectCityActivity b = Robolectric.buildActivity(SelectCityActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("福田区 南山区", names(b));
        assertEquals("深圳市", ((TextView) b.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("南山区", ((TextView) b.findViewById(R.id.tv_district)).getText().toString());
    }
}
