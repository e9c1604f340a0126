/*
 * Polls a remote endpoint with the "user" extra and plays the R.raw.income sound when the reply
 * has status 0 and data 0. onCreate builds the player once. Each onStartCommand replaces the user
 * and restarts the handler loop: the first poll comes after 3 seconds and then every 6 after that,
 * for example at 3, 9 and 15 seconds. START_STICKY lets the system restart it. onDestroy stops the
 * loop and releases the player.
 */
package vip.lddsc.ldd;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.net.KHttpParam;

import java.util.Timer;

import vip.lddsc.ldd.net.CallManager;

public class backgroundService extends Service {
    /**
     * Created once in onCreate and set to null in onDestroy.
     */
    MediaPlayer player;
    String user ;
    Handler handler;
    Runnable runnable;
    Timer timer;
    @Override
    public void onCreate() {
        super.onCreate();
        if(player == null){
            player = MediaPlayer.create(this,R.raw.income);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) timer = new Timer();
        // a sticky restart delivers a null intent
        user = intent != null ? intent.getStringExtra("user") : null;

        if (handler != null) handler.removeCallbacks(runnable); // one poll loop, even when started again
        handler = new Handler();

        runnable = new Runnable() {
            @Override
            public void run() {
                KHttpParam param = new KHttpParam();
                param.add("user", user);
                CallManager.get().post("https://scores.example/api/latestScoreTime.php", param, (bean)-> {
                    if(bean.isSuccess()){
                        // Parses the raw reply text again to read its integer "status" and "data"
                        // fields.
                        JSONObject object = JSON.parseObject(bean.origData,JSONObject.class);
                        if(object.getInteger("status")==0){
                            if(object.getInteger("data")==0 && player != null){
                                player.start();
                            }
                        }
                    }
                });
                // The next poll is scheduled whether or not this request succeeds.
                handler.postDelayed(this,6000); // repeat 6 seconds
            }
        };
        handler.postDelayed(runnable, 3000); // loop
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        timer.cancel();
        if(player.isPlaying()){
            player.stop();
        }
        player.release();
        player = null; // a poll answered after this finds no player
    }
}
