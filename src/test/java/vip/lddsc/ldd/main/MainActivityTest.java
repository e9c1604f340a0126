/*
 * Exercises the main screen's bottom navigation and provides helpers other tests reuse: open
 * builds the screen with Fresco ready, click gets past ButterKnife's debounce, page and tab reach
 * the pages and tab items, and login answers the login screen a page asked for. The tests check
 * which single page is shown after tab taps and homeTag intents. They also check that the cart tab
 * waits for a login when no one is signed in, that recreation keeps one fragment per tab, and that
 * cart events drive the badge.
 */
package vip.lddsc.ldd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.internal.DebouncingOnClickListener;

import com.belretro.lib.lddlib.bottomnavigation.BotttomTabItem;
import com.belretro.lib.lddlib.utils.KDipUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.event.MessageEvent;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.main.fragment.HomeCartFragment;
import vip.lddsc.ldd.main.fragment.HomeFragment;
import vip.lddsc.ldd.main.fragment.HomeMyFragment;
import vip.lddsc.ldd.main.fragment.HomePlayFragment;

/**
 * The main screen: its bottom tabs, the login its cart tab asks for, the home tags and the cart badge.
 */
public class MainActivityTest extends AppTest {

    /**
     * The main screen as the splash opens it, after the policy was agreed to (which starts Fresco).
     */
    public static MainActivity open() {
        fresco();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work the screen posted during setup before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    public static void fresco() {
        // Checked first, so that several tests in one process start Fresco only once.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Clicks as a user does, one tap per frame: ButterKnife drops a click that comes before the
     * looper ran again, and a test that ended without that leaves its clicks off.
     */
    public static void click(View v) {
        try {
            // ButterKnife keeps one static enabled flag for all its debounced listeners; setting
            // it true lets this click through even if an earlier click left it off.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of letting the click be dropped silently.
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment page(MainActivity a, int i) {
        return a.fragments.get(i);
    }

    public static BotttomTabItem tab(MainActivity a, int i) {
        return a.bottomNavigationView.getItem(i);
    }

    /**
     * The index of the one page shown.
     */
    static int shown(MainActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // -1 stands for no page found; the assert inside the loop fails as soon as a second
        // visible page turns up.
        int shown = -1;
        for (int i = 0; i < a.fragments.size(); i++) {
            if (!a.fragments.get(i).isHidden()) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /**
     * Signs the phone in for the login screen the activity (or its fragment) opened and hands the
     * login screen's answer back; returns the login tag.
     */
    public static String login(Activity a, String phone) {
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // The login start is also taken from the plain started queue, so a later
        // getNextStartedActivity does not return it again.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        signIn(phone);
        String tag = req.intent.getStringExtra("loginTag");
        // The login tag is handed back unchanged; the tests below expect 3 when the cart tab asked
        // for the login.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("loginTag", tag));
        shadowOf(Looper.getMainLooper()).idle();
        return tag;
    }

    @Test
    public void tabsShowTheirPagesAndTheCartAsksForALoginFirst() {
        // Signed out, so the cart tab has to ask for a login.
        LDDApp.getInstance().logout();
        MainActivity a = open();
        assertEquals(4, a.fragments.size());
        assertTrue(a.fragments.get(0) instanceof HomeFragment);
        assertEquals(0, shown(a));
        // the tab items read their prefix-less attributes
        assertEquals("首页", tab(a, 0).tvTitle.getText().toString());
        assertNotNull(tab(a, 0).ivPic.getDrawable());
        a.bottomNavigationView.getItem(1).performClick();
        assertTrue(a.fragments.get(shown(a)) instanceof HomePlayFragment);
        a.bottomNavigationView.getItem(2).performClick();
        assertTrue(a.fragments.get(shown(a)) instanceof HomeMyFragment);
        a.bottomNavigationView.getItem(3).performClick();
        // Until the login answers, the previously shown page, index 2, stays visible.
        assertEquals(2, shown(a));
        assertEquals("3", login(a, "13914000001"));
        assertTrue(a.fragments.get(shown(a)) instanceof HomeCartFragment);
        assertEquals(3, a.bottomNavigationView.getCurrentIndex());
        // logged in, the tab opens at once
        a.bottomNavigationView.getItem(0).performClick();
        a.bottomNavigationView.getItem(3).performClick();
        assertEquals(3, shown(a));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void homeTagsGoToTheCartOrHome() {
        LDDApp.getInstance().logout();
        fresco();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // A homeTag of cart while signed out asks for a login too and then shows the cart; later
        // home and cart tags switch pages directly.
        c.newIntent(new Intent(a, MainActivity.class).putExtra("homeTag", "cart"));
        assertEquals("3", login(a, "13914000002"));
        assertEquals(3, shown(a));
        c.newIntent(new Intent(a, MainActivity.class).putExtra("homeTag", "home"));
        assertEquals(0, shown(a));
        c.newIntent(new Intent(a, MainActivity.class).putExtra("homeTag", "cart"));
        assertEquals(3, shown(a));
    }

    @Test
    public void aRecreatedScreenHoldsOnePageOfEachTab() {
        fresco();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreation waits until the home page has its child fragments; afterward the manager
        // holds only the four tab pages.
        waitFor(() -> page(c.get(), 0).getChildFragmentManager().getFragments().size() > 0);
        c.recreate();
        assertEquals(4, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals(0, shown(c.get()));
    }

    @Test
    public void cartEventSetsTheBadge() {
        MainActivity a = open();
        View badge = a.bottomNavigationView.getItem(3).tvBadge;
        // the layout's badgeHeight
        assertEquals(KDipUtil.dip2px(a, 16), badge.getLayoutParams().height);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MESSAGE_UPDATE_CART, "2"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", a.bottomNavigationView.getItem(3).tvBadge.getText().toString());
        // A count of 0 hides the badge again.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MESSAGE_UPDATE_CART, "0"));
        assertFalse(badge.isShown());
    }
}
