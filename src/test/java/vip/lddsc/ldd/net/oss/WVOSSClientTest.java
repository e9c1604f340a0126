package vip.lddsc.ldd.net.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.net.ResponseBean;

public class WVOSSClientTest extends AppTest {

    @Test
    public void uploadIsServedAtGenUrl() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5};
        Files.write(file.toPath(), bytes);
        ImageItem item = new ImageItem();
        item.imagePath = file.getPath();
        item.pics = "head_core1";
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Object[] answer = new Object[2];

        // without a login the server refuses it
        new WVOSSClient(activity).upload("headimg", item, (ok, msg) -> {
            answer[0] = ok;
            answer[1] = msg;
        }, null);
        waitFor(() -> answer[0] != null);
        assertFalse((Boolean) answer[0]);
        assertEquals(ResponseBean.MSG_NEED_LOGIN, answer[1]);

        signIn("13912000002");
        answer[0] = null;
        new WVOSSClient(activity).upload("headimg", item, (ok, msg) -> answer[0] = ok, null);
        waitFor(() -> answer[0] != null);
        assertTrue((Boolean) answer[0]);
        String url = WVOSSClient.genUrl("headimg", "head_core1", 0, 0);
        assertEquals("https://shop.example/uploads/headimg/head_core1", url);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
