/*
 * Builds an invite tree on the stub server by registering users with each other's invite ids, then
 * checks the ten counters that MyTeamActivity shows for the user in the middle. reg registers
 * through the same API calls the app uses, then edits the stored user map to set the super-member
 * flag and the registration date. It returns the new user's invite id for the next registration.
 * After logout the screen's reload fails, and the test checks the fields are cleared.
 */
package vip.lddsc.ldd.fenxiao;

import static org.junit.Assert.assertEquals;


import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.AccountApi;
import stubserver.Db;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;

/**
 * The team figures from the users' invite tree, and the reset when the call fails.
 */
public class MyTeamTest extends AppTest {

    /**
     * Registers the phone invited by the invite id, as a super member or not, registered days ago.
     */
    @SuppressWarnings("unchecked")
    static String reg(String phone, String inviteId, String svip, int daysAgo) throws Exception {
        // getCode comes first so that AccountApi.codes holds the SMS code that saveUser checks.
        call("user/getCode", new KHttpParam().add("phone", phone));
        call("https://app.example/apiv2/user/saveUser", new KHttpParam().add("phone", phone).add("passWord", "12345678")
                .add("smsCode", AccountApi.codes.get(phone)).add("inviteId", inviteId));
        // the server's accounts, through java.util types: fastjson's classes differ in the sandbox
        for (Map<String, Object> u : (List<Map<String, Object>>) Db.class.getField("users").get(null)) {
            if (u.get("mobile").equals(phone)) {
                u.put("svip", svip);
                u.put("regTime", LocalDate.now().minusDays(daysAgo).toString());
                // The new account's invite id, which later registrations pass as inviteId.
                return (String) u.get("invite_id");
            }
        }
        // No stored user with that phone means the registration did not go through.
        throw new AssertionError(phone);
    }

    @Test
    public void teamFiguresFromTheInviteTree() throws Exception {
        // up invites me; me invites b (super member, today) and one more user (yesterday); b
        // invites one user today.
        String up = reg("13918000030", "", "0", 5);
        String me = reg("13918000031", up, "0", 5);
        String b = reg("13918000032", me, "1", 0);
        reg("13918000033", b, "0", 0);
        reg("13918000034", me, "0", 1);
        signIn("13918000031");
        MyTeamActivity a = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        waitFor(() -> !text(a, R.id.tv_tuijianren).isEmpty());
        assertEquals("13918000030", text(a, R.id.tv_tuijianren));
        int[] ids = {R.id.tv_jrzsxz, R.id.tv_zrzsxz, R.id.tv_jrtdxz, R.id.tv_zrtdxz, R.id.tv_tdyh, R.id.tv_yjyh,
                R.id.tv_ejyh, R.id.tv_cjhy, R.id.tv_yjhy, R.id.tv_ejhy};
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(text(a, id));
        }
        // Every counter is a single digit here, so the joined string compares all ten in the order
        // of ids.
        assertEquals("1011211110", s.toString());
        LDDApp.getInstance().logout();
        // Calling onResume directly reloads the figures, this time without a login.
        a.onResume();
        waitFor(() -> text(a, R.id.tv_tuijianren).isEmpty());
        assertEquals("登录认证失败，请登录后重试", ShadowToast.getTextOfLatestToast());
        // The failed call resets the counters, shown here by tv_cjhy going back to "0".
        assertEquals("0", text(a, R.id.tv_cjhy));
    }
}
