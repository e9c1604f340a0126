/*
 * Drives the goods detail screen against the stub server. Screens are opened through Goods.open
 * with a goods bean, or with only a "gid" extra, and each test waits for the detail bean before it
 * acts. Reviews, collects and follows are written to the server first, so the screen has something
 * to show, and logins go through loginVia. Tests check the shown text, the started intents and the
 * stub APIs' state. pick is shared with the checkout tests and selects one value in the nested
 * attribute lists of the select sheet.
 */
package vip.lddsc.ldd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.lddsc.ldd.goods.Goods.text;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.GoodsApi;
import stubserver.StoreApi;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.goods.fragment.AttrSelectFragment;
import vip.lddsc.ldd.kefu.KefuChatActivity;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.main.MainActivity;
import vip.lddsc.ldd.main.bean.HomeCartBean;
import vip.lddsc.ldd.store.StoreDetailActivity;
import vip.lddsc.ldd.web.KWebActivity;

/**
 * The goods detail: what it shows, by goods and by id, its reviews, tabs, collect, follow and buy.
 */
public class GoodDetailTest extends Goods {

    @Test
    public void detailByGoodsAndByIdWithReviewsAndTabs() {
        // The returned user's id is needed to post the reviews as that user.
        String uid = signIn("13915000001").getId();
        // Three reviews at 5, 4 and 5 stars give the count and the average checked below.
        for (String stars : new String[]{"5.0", "4.0", "5.0"}) {
            call("https://shop.example/api/review.php", new KHttpParam().add("store", "1").add("goods", "101")
                    .add("user", uid).add("order", "").add("stars", stars).add("review", "好吃").add("photo", ""));
        }
        GoodDetailActivity a = Goods.open("101", "1");
        waitFor(() -> "3条评论".equals(text(a, R.id.review_count)));
        assertEquals("每日坚果礼盒", text(a, R.id.tv_name));
        assertEquals("9.90", text(a, R.id.tv_price));
        assertEquals("库存:140", text(a, R.id.tv_stock));
        assertEquals("全部商品：4件", text(a, R.id.tv_storegoodsnum));
        // The goods' marks are added as children of this layout, two for goods 101.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.l_mark)).getChildCount());
        assertEquals("立即购买", text(a, R.id.bt_buy));
        assertEquals(3, a.storeTuijianAdapter.getItemCount());
        assertEquals(4, a.tuijianAdapter.getItemCount());
        // the average of 5, 4 and 5 is 4.67: five stars, not four
        TextView fifth = (TextView) ((LinearLayout) a.findViewById(R.id.ratingbar)).getChildAt(4);
        // The fifth star has the filled colour only if the average is rounded up to five.
        assertEquals(0xFFFFB300, fifth.getCurrentTextColor());
        // opened by id (a cart row, a banner) it shows the reviews too
        GoodDetailActivity b = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("gid", "101")).setup().get();
        waitFor(() -> "3条评论".equals(text(b, R.id.review_count)));
        // the tabs scroll to their parts, and the selected tab follows the scroll
        NestedScrollView sv = a.findViewById(R.id.sv);
        TabLayout tab = a.findViewById(R.id.tab);
        // Tab 3 scrolls to the recommended part.
        click(tab.getTabAt(3).view);
        // a smooth scroll: frames pass until it arrives
        int target = a.ll_tuijian_title.getTop() - a.llWebTitle.getBottom();
        waitFor(() -> {
            // Each check advances the looper by 16 ms, about one frame, until the scroll reaches
            // the target.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return sv.getScrollY() == target;
        });
        assertEquals(3, tab.getSelectedTabPosition());
        // Scrolling back to the top selects tab 0 again without any tap.
        sv.scrollTo(0, 0);
        assertEquals(0, tab.getSelectedTabPosition());
        // the opaque title bar fades in over the banner
        assertEquals(0f, a.llWebTitle1.getAlpha(), 0);
        // At the point where the title section meets the bar, the bar is fully opaque.
        sv.scrollTo(0, a.clTitle.getTop() - a.llWebTitle.getBottom());
        assertEquals(1f, a.llWebTitle1.getAlpha(), 0);
        assertEquals(View.GONE, a.vTemp.getVisibility());
    }

    @Test
    public void collectAndFollowAskForALoginThenShowTheirState() {
        // Logged out, both collect and follow open the login screen instead of acting.
        LDDApp.getInstance().logout();
        GoodDetailActivity a = Goods.open("102", "1");
        click(a.findViewById(R.id.l_collection));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The store is followed on the server and the user logs out again, so the screen can only
        // learn of the follow by reading it after the login.
        signIn("13915000002");
        call("store/storeCollect", new KHttpParam().add("storeId", "1").add("collectFlag", "1"));
        LDDApp.getInstance().logout();
        // after the login that following asked for, both states are read again
        click(a.findViewById(R.id.l_storefocus));
        // Following asks for the login with request code 1003.
        Goods.loginVia(a, "13915000002", 1003);
        waitFor(() -> "已关注".equals(text(a, R.id.tv_storefocus)));
        click(a.findViewById(R.id.l_collection));
        waitFor(() -> "已收藏".equals(text(a, R.id.tv_collect)));
        // The stub keeps collected goods ids by user id.
        assertTrue(GoodsApi.collects.get(LDDApp.getInstance().userBean.getId()).contains("102"));
        // A second tap on each undoes it, on the screen and on the server.
        click(a.findViewById(R.id.l_collection));
        waitFor(() -> "收藏".equals(text(a, R.id.tv_collect)));
        click(a.findViewById(R.id.l_storefocus));
        waitFor(() -> "关注".equals(text(a, R.id.tv_storefocus)));
        assertFalse(StoreApi.isFollowing(LDDApp.getInstance().userBean.getId(), "1"));
    }

    @Test
    public void buyNowPicksTheSkuLogsInAndOpensCheckout() {
        // Logged out, so confirming the sheet leads to the login screen.
        LDDApp.getInstance().logout();
        GoodDetailActivity a = Goods.open("101", "1");
        click(a.findViewById(R.id.bt_buy));
        AttrSelectFragment f = (AttrSelectFragment) Goods.sheet(a, "select");
        View v = f.getView();
        // the range runs from the cheapest SKU to the dearest
        assertEquals("9.90-109.00", ((TextView) v.findViewById(R.id.tv_price)).getText().toString());
        // Minus does not go below one.
        click(v.findViewById(R.id.tv_minus));
        assertEquals("1", ((TextView) v.findViewById(R.id.tv_num)).getText().toString());
        click(v.findViewById(R.id.tv_add));
        RecyclerView rows = v.findViewById(R.id.rcv);
        // Only the first attribute row is set, so confirming shows the pick-a-spec toast and the
        // range stays.
        pick(rows, 0, 1);
        click(v.findViewById(R.id.bt_ok));
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertEquals("9.90-109.00", ((TextView) v.findViewById(R.id.tv_price)).getText().toString());
        // With both rows set, the price is the chosen SKU's.
        pick(rows, 1, 0);
        assertEquals("59.90", ((TextView) v.findViewById(R.id.tv_price)).getText().toString());
        click(v.findViewById(R.id.bt_ok));
        // Buying asks for the login with request code 1000; checkout starts after the result comes
        // back.
        Goods.loginVia(a, "13915000003", 1000);
        Intent next = next(a, ConfirmOrderActivtiy.class);
        // The checkout intent carries the single line as a cart list under "data".
        HomeCartBean.GoodBean line = ((List<HomeCartBean>) next.getSerializableExtra("data")).get(0).getList().get(0);
        assertEquals("59.90", line.getPer_price());
        assertEquals("2", line.getCart_num());
        assertEquals("规格:大盒 口味:原味", line.getAttr());
        // A true default is used, so the false must come from the intent itself.
        assertFalse(next.getBooleanExtra("isVip", true));
        // a VIP goods with SKUs: priced in diamonds, one only; an SVIP member cannot exchange again
        GoodDetailActivity vip = Goods.open("104", "1");
        click(vip.findViewById(R.id.bt_buy));
        View sv = Goods.sheet(vip, "select").getView();
        // A VIP goods is priced in diamonds, and its add button is hidden so one item is the most.
        assertEquals("100 - 200", ((TextView) sv.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.GONE, sv.findViewById(R.id.tv_add).getVisibility());
        Goods.sheet(vip, "select").dismiss();
        // The flag is set on the local user only, and the next buy tap is refused with a toast.
        LDDApp.getInstance().userBean.setSvip("1");
        click(vip.findViewById(R.id.bt_buy));
        assertEquals("您已经是SVIP会员，不能再次兑换", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The looper runs before each lookup so that the outer row and then the inner value list are
     * laid out and have holders.
     */
    static void pick(RecyclerView rows, int row, int value) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView values = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rcv);
        shadowOf(Looper.getMainLooper()).idle();
        click(values.findViewHolderForAdapterPosition(value).itemView);
    }

    @Test
    public void linksOpenTheCartTheStoreTheChatAndAnotherShopsPage() {
        signIn("13915000004");
        // Goods 105 in store 2 is bought on another shop's page.
        GoodDetailActivity a = Goods.open("105", "2");
        assertEquals("前往购买", text(a, R.id.bt_buy));
        click(a.findViewById(R.id.bt_buy));
        // The buy tap opens a web screen with the goods' page on that shop.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(KWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://third.example/item/105", web.getStringExtra("url"));
        // The cart icon goes back to the main screen on its cart tab.
        click(a.findViewById(R.id.iv_title_cart));
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("cart", home.getStringExtra("homeTag"));
        click(a.findViewById(R.id.l_store));
        assertEquals(StoreDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.l_kf));
        assertEquals(KefuChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
