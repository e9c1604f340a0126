package vip.lddsc.ldd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stubserver.Db;
import stubserver.WelfareApi;

/**
 * The score service: it plays the income sound when new score arrived, and keeps one poll loop.
 */
public class BackgroundServiceTest extends AppTest {

    @Test
    public void playsWhenNewScoreArrived() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        String id = signIn("13918000041").getId();
        ServiceController<backgroundService> c = Robolectric.buildService(backgroundService.class,
                new Intent().putExtra("user", id)).create().startCommand(0, 1);
        backgroundService s = c.get();
        shadowOf(s.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> WelfareApi.polled.containsKey(id));
        assertFalse(s.player.isPlaying());
        call("sign/signIn", new KHttpParam().add("userId", id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> s.player.isPlaying());
        // started again, the earlier loop stops; destroyed, none is left
        Handler first = s.handler;
        Runnable loop = s.runnable;
        c.startCommand(0, 2);
        assertFalse(first.hasCallbacks(loop));
        assertTrue(s.handler.hasCallbacks(s.runnable));
        // destroyed while a poll that finds new score is on its way (the server holds it till
        // then): the late answer plays nothing
        WelfareApi.addScore(id, 5, "签到");
        synchronized (Db.class) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            c.destroy();
        }
        assertFalse(s.handler.hasCallbacks(s.runnable));
        call("https://scores.example/api/latestScoreTime.php", new KHttpParam().add("user", id));
    }
}
