/*
 * Checks the followed-stores list. With no user it reports that login is needed. After logging in
 * through the screen it opened, it lists the store followed on the server, and a tap opens that
 * store's page with its id in "sid". The second test follows stores between loads, pulls srl down
 * and up, and checks that page stays put after the last page or a failed request.
 */
package vip.lddsc.ldd.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;

/**
 * The followed stores: login first, the list with refresh and load more, a store opens its page.
 */
public class CollectedStoresTest extends AppTest {

    @Test
    public void followedStoresAfterLoginOpenTheirPage() {
        LDDApp.getInstance().logout();
        CollectedStoresActivity a = Robolectric.buildActivity(CollectedStoresActivity.class).setup().get();
        // The expected toast is the stub server's own constant, so the check follows that message
        // if it changes.
        waitFor(() -> ShopServer.MSG_NEED_LOGIN.equals(ShadowToast.getTextOfLatestToast()));
        signIn("13917000011");
        // Following store 2 directly on the server sets up the single row the list should show
        // after login.
        call("store/storeCollect", new KHttpParam().add("storeId", "2").add("collectFlag", "1"));
        // loginVia returns the login screen's result to this activity, after which the list is
        // expected to fill for the new user.
        StoreDetailTest.loginVia(a, "13917000011");
        RecyclerView rcv = a.findViewById(R.id.rcv);
        waitFor(() -> rcv.getAdapter().getItemCount() == 1);
        tap(rcv, 0);
        assertEquals("山野小铺", ((TextView) rcv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("sid"));
    }

    @Test
    public void refreshAndLoadMoreToTheEnd() {
        signIn("13917000012");
        call("store/storeCollect", new KHttpParam().add("storeId", "1").add("collectFlag", "1"));
        CollectedStoresActivity a = Robolectric.buildActivity(CollectedStoresActivity.class).setup().get();
        RecyclerView rcv = a.findViewById(R.id.rcv);
        waitFor(() -> rcv.getAdapter().getItemCount() == 1);
        call("store/storeCollect", new KHttpParam().add("storeId", "2").add("collectFlag", "1"));
        // Pulling down from 100 to 400 refreshes the list and picks up the second store, followed
        // after the first load.
        pull(a.findViewById(R.id.srl), 100, 400);
        waitFor(() -> rcv.getAdapter().getItemCount() == 2);
        // Pulling up asks for more. With both stores already shown, the answer is empty, the toast
        // says so, and page stays at 2.
        pull(a.findViewById(R.id.srl), 400, 100);
        waitFor(() -> "没有更多数据了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rcv.getAdapter().getItemCount());
        assertEquals(2, a.page);
        // a failed load-more leaves the page where it was
        LDDApp.getInstance().userBean.setToken("x");
        shadowOf(Looper.getMainLooper()).idle();
        pull(a.findViewById(R.id.srl), 400, 100);
        waitFor(() -> ShopServer.MSG_NEED_LOGIN.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, a.page);
    }
}
