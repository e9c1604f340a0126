package vip.lddsc.ldd.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.LDDApp;

/**
 * Calls through CallManager to the stand-in server, with and without a login.
 */
public class AccountCallTest extends AppTest {

    @Test
    public void aCallCarriesTheServersAnswer() {
        signIn("13913000101");
        ResponseBean bean = call("user/getUserDetail", new KHttpParam().add("phone", "13913000101"));
        assertTrue(bean.isSuccess());
        assertEquals(1, bean.flag);
        assertEquals("13913000101", bean.dataToObject().getString("mobile"));
        assertEquals("用户0101", bean.dataToObject().getString("nickname"));
    }

    @Test
    public void aCallThatNeedsALoginWithoutOneGetsTheLoginAnswer() {
        LDDApp.getInstance().logout();
        ResponseBean bean = call("user/getUserDetail", new KHttpParam().add("phone", "13913000101"));
        assertFalse(bean.isSuccess());
        assertTrue(bean.needLogin());
        assertEquals(-1, bean.flag);
        assertEquals("登录认证失败，请登录后重试", bean.msg);
    }
}
