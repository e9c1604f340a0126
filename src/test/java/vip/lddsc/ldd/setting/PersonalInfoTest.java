/*
 * Drives the profile screen against the stub server. Each test signs in a fresh phone, builds
 * PersonalInfoActivity, taps a row through SettingTest.tapRow, and hands back the result of the
 * activity it started using receiveResult. detail() reads the user back from the server, so the
 * checks cover both what the screen shows and what was saved. The last test builds a second screen
 * only up to create(), so the results arrive before its profile has loaded.
 */
package vip.lddsc.ldd.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.KImagePicker;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.login.LoginTest;

/**
 * The profile: rows from the server, a field edited in InputInfoActivity, a new avatar.
 */
@Config(qualifiers = "h1200dp")
public class PersonalInfoTest extends AppTest {

    /**
     * Asks the server again on every call, which is why waitFor can poll it until a save lands.
     */
    static JSONObject detail() {
        return call("user/getUserDetail", new KHttpParam()).dataToObject();
    }

    @Test
    public void nicknameEditedAndSaved() {
        signIn("13913000301");
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Row 1 holds the nickname. The expected value ends in the same four digits as the
        // signed-in phone, so the wait ends only once the server's profile has filled the list.
        waitFor(() -> "用户0301".equals(a.adapter.getItemAt(1).info));
        SettingTest.tapRow(a, "昵称");
        // The tap starts InputInfoActivity for a result. Its intent is reused to build that
        // screen, so the screen gets the same extras the profile sent.
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        InputInfoActivity in = Robolectric.buildActivity(InputInfoActivity.class, edit.intent).setup().get();
        EditText et = in.findViewById(R.id.et_info);
        assertEquals("用户0301", et.getText().toString());
        // A lone space is refused: a toast appears and the screen stays open instead of finishing.
        et.setText(" ");
        LoginTest.tap(in.findViewById(R.id.bt_ok));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(in.isFinishing());
        et.setText("小明");
        LoginTest.tap(in.findViewById(R.id.bt_ok));
        assertTrue(in.isFinishing());
        // Robolectric does not carry results between activities, so the edit screen's result
        // intent is passed to the profile by hand.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(in).getResultIntent());
        waitFor(() -> "小明".equals(detail().getString("nickname")));
        assertEquals("小明", a.adapter.getItemAt(1).info);
    }

    @Test
    public void avatarPickedUploadedAndSaved() throws Exception {
        signIn("13913000302");
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // userBean is set once the profile has loaded, and the avatar row is only tapped after
        // that.
        waitFor(() -> a.userInfoBean != null);
        SettingTest.tapRow(a, "头像");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(KImagePicker.class.getName(), pick.intent.getComponent().getClassName());
        File png = File.createTempFile("head", ".png");
        // The picked image is a temp file holding only the four PNG signature bytes.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker's answer carries the file path under "data"; the profile uploads it and saves
        // the result as the avatar.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", png.getPath()));
        // The wait ends once the server's avatar has switched to an uploaded headimg path. The
        // next assert checks that the screen's bean holds the same URL.
        waitFor(() -> detail().getString("avatar").startsWith("https://shop.example/uploads/headimg/head_"));
        assertEquals(a.userInfoBean.getAvatar(), detail().getString("avatar"));
    }

    @Test
    public void resultsBeforeTheProfileLoadedAreDropped() throws Exception {
        signIn("13913000303");
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitFor(() -> a.userInfoBean != null);
        SettingTest.tapRow(a, "头像");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        SettingTest.tapRow(a, "昵称");
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        File png = File.createTempFile("head", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // the screen is made anew, as after a rotation, and the results come before its profile
        PersonalInfoActivity b = Robolectric.buildActivity(PersonalInfoActivity.class).create().get();
        shadowOf(b).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", png.getPath()));
        // A nickname result built by hand, with a "nick" tag and a new value under "data".
        shadowOf(b).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("tag", "nick").putExtra("data", "小红"));
        // Both results are expected to be dropped: after loading, the list and the server both
        // keep the default nickname.
        waitFor(() -> "用户0303".equals(b.adapter.getItemAt(1).info));
        assertEquals("用户0303", detail().getString("nickname"));
    }
}
