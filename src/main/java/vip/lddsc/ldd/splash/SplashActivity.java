/*
 * Launch screen that waits for the privacy dialog. Accepting runs the application's afterPolicy,
 * then starts MainActivity and finishes this screen so back does not return here; declining just
 * closes it. The skip label opens MainActivity directly, without afterPolicy. mHandler counts TIME
 * down on that label with message 1 once a second, and onDestroy cancels pending network calls and
 * queued ticks.
 */
package vip.lddsc.ldd.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.pushsdk.MobPushNotifyMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.dlg.KDialogPrivacy;
import vip.lddsc.ldd.main.MainActivity;
import vip.lddsc.ldd.net.CallManager;

public class SplashActivity extends BaseActivity {

    TextView tvTime;
    ImageView ivAd;

    HashMap<String, String> perMap = new HashMap<>();
    /**
     * Seconds shown on the skip label; each handler tick lowers it by one.
     */
    int TIME = 3;
    CallManager callManager = new CallManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preload();
        tvTime = findViewById(R.id.tv_time);
        ivAd = findViewById(R.id.iv_ad);
        tvTime.setText("跳过" + TIME + "s");
        // Dropping the queued tick keeps the countdown from opening MainActivity a second time.
        tvTime.setOnClickListener(view -> {
            TIME = 0;
            mHandler.removeMessages(1);
            gotoMain();
        });
        //首次启动弹框
        KDialogPrivacy dlg = new KDialogPrivacy(this);
        // A true result continues to loadAD; false closes the screen.
        dlg.show(res -> {
            if (res) {
                loadAD();
            } else {
                finish();
            }
        });
    }

    /**
     * 处理MobPush推送过来的信息
     */
    private void processPush(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        boolean hasAction = bundle.containsKey("msg");
        if (hasAction) {
            //获取msg中的数据
            Serializable serializable = bundle.getSerializable("msg");
            MobPushNotifyMessage notifyMessage = (MobPushNotifyMessage) serializable;
            HashMap<String, String> extrasMap = notifyMessage.getExtrasMap();
            getApp().pushData = extrasMap.get("data");
        }
    }

    private void preload() {
    }

    private void checkPermission() {
        //检查动态权限
        List<String> al = new ArrayList<>();
        for (String pn : perMap.keySet()) {
            if (checkSelfPermission(pn) != PackageManager.PERMISSION_GRANTED) {
                //未授权
                al.add(pn);
            }
        }
        if (al.size() == 0) {
            //已经获取所有权限
            loadAD();
        } else {
            String[] perlist = new String[al.size()];
            al.toArray(perlist);
            requestPermissions(perlist, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1024 proceeds whatever grantResults hold.
        if (requestCode == 1024) {
            loadAD();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void loadAD() {
        // afterPolicy is called before gotoMain, so it runs before MainActivity is started.
        getApp().afterPolicy(this);
        gotoMain();
    }

    private void doCountTime() {
        tvTime.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }
    private void gotoMain() {
        startActivity(new Intent(myContext,MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued ticks are removed before mHandler is nulled, so no pending message reaches
        // handleMessage afterwards.
        callManager.cancelAll();
        mHandler.removeMessages(1);
        mHandler = null;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // From TIME 3, ticks show 2s, 1s, then 0s and open MainActivity; while TIME stays
            // above 0 the next tick is queued one second later.
            if (msg.what == 1) {
                TIME--;
                tvTime.setText("跳过" + TIME + "s");
                if (TIME <= 0) {
                    gotoMain();
                } else {
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

}
