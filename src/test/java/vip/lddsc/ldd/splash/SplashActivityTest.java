/*
 * Covers the first-start privacy dialog and what agreeing or refusing leads to. Agreeing must run
 * the app's post-policy setup (Fresco, the restored user, the push id sent to the server), store
 * the choice so the next start skips the dialog, and open MainActivity. Refusing twice finishes
 * the splash without opening anything, and a later start shows a countdown that can be skipped.
 * serverUser reads the server's user record by reflection so the push id can be seen arriving.
 */
package vip.lddsc.ldd.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.dlg.KDialogPrivacy;
import vip.lddsc.ldd.login.bean.UserBean;
import vip.lddsc.ldd.main.MainActivity;

public class SplashActivityTest extends AppTest {

    @Test
    public void agreeingRunsAfterPolicyAndOpensMain() {
        // a signed-in user starting the app again: only the stored user is there
        UserBean user = signIn("13912000003");
        // Clearing the in-memory user leaves only the stored one, so the id check after agreeing
        // proves the user was reloaded.
        LDDApp.getInstance().userBean = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof KDialogPrivacy && dlg.isShowing());
        assertTrue(((TextView) dlg.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));

        dlg.findViewById(R.id.bt_yes).performClick();
        // The dialog closes and Fresco is ready straight after the click. Only the push id is
        // awaited below.
        assertFalse(dlg.isShowing());
        assertTrue(Fresco.hasBeenInitialized());
        // afterPolicy restored the user and sent the push id to the server
        assertEquals(user.getId(), LDDApp.getInstance().getUserBean().getId());
        // The push id is filled in later, so the wait first needs it non-empty and then looks for
        // it as clientId in the server's JSON text.
        waitFor(() -> !LDDApp.mobPushID.isEmpty()
                && serverUser(user.getId()).contains("\"clientId\":\"" + LDDApp.mobPushID + "\""));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The "show" flag, which defaults to true, must be false once the user has agreed. The
        // second splash below relies on it and finishes at once.
        assertFalse(splash.getSharedPreferences(KDialogPrivacy.SP_AGREE_DIALOG, Context.MODE_PRIVATE).getBoolean("show", true));

        // agreed once: the next start goes straight on
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The server's record of the user as JSON text (Db lives outside the sandbox, with its own
     * fastjson).
     */
    static String serverUser(String id) {
        try {
            // Db is reached reflectively because its classes live outside the sandbox.
            // String.valueOf turns the returned object, or null, into text.
            return String.valueOf(Db.class.getMethod("userById", String.class).invoke(null, id));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void disagreeingTwiceFinishesAndTimeSkips() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dlg = ShadowDialog.getLatestDialog();
        TextView no = dlg.findViewById(R.id.bt_no);
        // The first refusal only relabels the button, keeping the dialog and the splash open. The
        // second refusal finishes the splash.
        no.performClick();
        assertEquals("不同意并退出", no.getText().toString());
        assertTrue(dlg.isShowing());
        assertFalse(splash.isFinishing());
        no.performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A new splash shows the countdown in tv_time. Tapping it skips the wait and opens
        // MainActivity at once.
        SplashActivity skip = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView time = skip.findViewById(R.id.tv_time);
        assertEquals("跳过3s", time.getText().toString());
        time.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skip.isFinishing());
    }
}
