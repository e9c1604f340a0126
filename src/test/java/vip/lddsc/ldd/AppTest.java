package vip.lddsc.ldd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.AccountApi;
import stubserver.ShopServer;
import vip.lddsc.ldd.login.bean.UserBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

/**
 * Base of the app's tests: Robolectric against the stand-in server, which starts with the first test.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /**
     * Starts the server, and Fresco as the splash does; turns ButterKnife's clicks back on, which
     * a click on a view that then left the window leaves off for the rest of the run.
     */
    @Before
    public void startServer() throws Exception {
        ShopServer.start();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Runs what the test left on the main looper, such as ButterKnife's re-enabling of clicks.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds: server answers arrive there.
     * The wait is counted in sleeps, since Robolectric's clock can jump ahead.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Registers the phone (password "12345678") unless it is registered, logs it in through the
     * app's calls and stores the user as the login screen does.
     */
    public static UserBean signIn(String phone) {
        call("user/getCode", new KHttpParam().add("phone", phone));
        call("https://app.example/apiv2/user/saveUser", new KHttpParam().add("phone", phone)
                .add("passWord", "12345678").add("smsCode", AccountApi.codes.get(phone)));
        UserBean user = call("user/userLogin", new KHttpParam().add("phone", phone).add("passWord", "12345678"))
                .dataToObject(UserBean.class);
        LDDApp.getInstance().saveUser(user);
        return user;
    }

    /**
     * A static field of a server class, seen through the JDK's types (the server's fastjson is
     * loaded outside the test's sandbox).
     */
    @SuppressWarnings("unchecked")
    public static <T> T server(Class<?> c, String field) {
        try {
            return (T) c.getField(field).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void tap(RecyclerView rv, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    public static String next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Drags on the refresh layout: down pulls a refresh, up a load-more.
     */
    public static void pull(View srl, float from, float to) {
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, from + Math.signum(to - from) * 20, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /**
     * Posts through the app's CallManager and waits for the answer.
     */
    public static ResponseBean call(String url, KHttpParam param) {
        ResponseBean[] answer = new ResponseBean[1];
        CallManager.get().post(url, param, bean -> answer[0] = bean);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
