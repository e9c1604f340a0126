/*
 * A single Robolectric test of the hearts page against the WelfareApi stub. A second user is given
 * 50 hearts and a default address, so the city ranking has a known first entry. The test then
 * signs in a fresh user and checks its zero count and streak, and that the site total equals the
 * sum of the stub's hearts map. Each of the two watch buttons adds one heart to the user and to
 * that total, and raises the daily count out of five. It ends by checking the ad list the welfare
 * info call returns and opening the intro page.
 */
package vip.lddsc.ldd.public_welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.WelfareApi;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;

/**
 * The hearts page: totals, the city ranking, a watched reward video adding a heart and counting
 * the watch, the intro page; the daily five watches and their streak.
 */
public class PublicWelfareTest extends AppTest {

    @Test
    public void watchAddsAHeartAndCountsTheWatch() {
        String other = signIn("13918000012").getId();
        WelfareApi.hearts.put(other, 50);
        // The address is saved while the other user is signed in, so that user's city comes from
        // its fullcityname.
        call("user/saveUserAddress", new KHttpParam().add("name", "王五").add("phone", "13918000012")
                .add("fullcityname", "新疆喀什市疏附县").add("detail", "1号").add("isDefault", "1"));
        String id = signIn("13918000011").getId();
        PublicWelfareActivity a = Robolectric.buildActivity(PublicWelfareActivity.class).setup().get();
        // The streak text appearing marks the page's data as loaded.
        waitFor(() -> text(a, R.id.adlist_title).contains("已连续完成 0 天"));
        assertEquals("0", text(a, R.id.my_welfare_heart));
        // The site total shown must equal the sum over every user in the stub's hearts map.
        int all = WelfareApi.hearts.values().stream().mapToInt(i -> i).sum();
        assertEquals("" + all, text(a, R.id.quwu_welfare_heart));
        boolean ranked = false;
        for (WelfareRankingBean r : ((RankingsAdapter) ((RecyclerView) a.findViewById(R.id.rcv)).getAdapter()).datas) {
            // A row matches when its city is the province-and-city part of the saved address, its
            // first place is the other user with 50 hearts, and it has no second place.
            ranked |= r.city.equals("新疆喀什市") && r.first_name.equals("用户0012") && r.first_heart == 50 && r.second_name == null;
        }
        assertTrue(ranked);
        a.findViewById(R.id.bt_watch).performClick();
        // Each watch adds a heart to the user and one to the daily count, for example 0/5 to 1/5.
        waitFor(() -> text(a, R.id.my_welfare_heart).equals("1") && text(a, R.id.adlist_title).equals("爱心日常 (1/5)"));
        assertEquals("" + (all + 1), text(a, R.id.quwu_welfare_heart));
        a.findViewById(R.id.bt_watch2).performClick();
        waitFor(() -> text(a, R.id.my_welfare_heart).equals("2") && text(a, R.id.adlist_title).equals("爱心日常 (2/5)"));
        // The welfare info API, called directly with the user id, lists the ad sources in this
        // order.
        assertEquals("[穿山甲, ZJSDK]", call("https://api.shop.example/api/welfare_info.php",
                new KHttpParam().add("user", id)).dataToObject(WelfareBean.class).advlist.toString());
        a.findViewById(R.id.bt_welfare_intro).performClick();
        assertEquals(WelfareIntroActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The intro page is also built and idled, which fails the test if its setup throws.
        Robolectric.buildActivity(WelfareIntroActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
