/*
 * Runs the daily sign-in screen, where a sign-in only counts after a reward video has granted its
 * reward. onCreate fills a grid of recommended goods and starts loading the ad with the sign
 * button disabled. Once the ad loads, the screen fetches the sign-in record and streak count and
 * then plays the video. onRewardArrived sets isGenReward, which the sign button checks before
 * calling postSign. A successful sign-in reloads the record and posts a welfare request. The
 * title's right button opens a rules popup, and onDestroy dismisses it.
 */
package vip.lddsc.ldd.dailysign;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.dailysign.adapter.TuijianAdapter;
import vip.lddsc.ldd.dailysign.bean.SignRecordBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

public class DailySignActivity extends BaseActivity {

    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.bt_sign)
    Button btSign;

    int todayWeekDay;
    MonthCalendar calendar;
    ImageView[] ivDays;


    String weekDays[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    String today, yestoday;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    TuijianAdapter tuijianAdapter;
    CallManager callManager = new CallManager();
    private PopupWindow rulerWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_sign);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);

        // The back button closes the screen; any other title button, the right-hand rules label,
        // opens the rules popup.
        kTitle = new KTitle(this, "签到", "规则", new KTitle.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, KTitle.KWebTitleButton titleButton) {
                if (titleButton == KTitle.KWebTitleButton.BT_BACK) finish();
                else {
                    popup_ruler();
                }
            }
        });
        //贴图在标题下面
        kTitle.setBackgroundColor(0);
        kTitle.setTitleColor(Color.WHITE);
        kTitle.setRightColor(Color.WHITE);
        kTitle.setBackResourse(R.drawable.img_back_w);
        kTitle.v_title_line.setVisibility(View.GONE);
        // The status bar is transparent, so the title needs top padding to sit below it.
        StatusbarUtil.fixPaddingTop(kTitle.contentView);

        Calendar mCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded so the string
        // can match record dates exactly in onLoadOver.
        today = String.format("%d-%02d-%02d", mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));


        tuijianAdapter = new TuijianAdapter(myContext);
        rcv.setAdapter(tuijianAdapter);
        rcv.setLayoutManager(new GridLayoutManager(this, 2));

        loadTuijian();

        // The button stays disabled until an ad is loaded or cached, so it cannot be tapped before
        // a reward video exists.
        btSign.setEnabled(false);
        loadAd();
    }


    /**
     * Called from onLoadOver with the record's date strings, which are shown as checked days in
     * multiple-selection mode.
     */
    private void initCalendar(List<String> selectDate) {
        calendar = findViewById(R.id.monthCalendar);
        calendar.setCheckMode(CheckModel.MULTIPLE);
        calendar.setCheckedDates(selectDate);


    }


    String adCode = "YOUR_AD_CODE_ID";
    TTRewardVideoAd ttRewardAd;

    String TAG = "TTAD";

    private void loadAd() {
        Log.d(TAG, "start");
        getLoadingDialog(false).showLoadingDialog();
        // A single reward-video load. onRewardVideoAdLoad and onRewardVideoCached both store the
        // ad and enable the button, but only the load callback fetches sign-in data and plays the
        // video.
        TTAdSdk.getAdManager().createAdNative(getApplicationContext()).loadRewardVideoAd(new AdSlot.Builder().setCodeId(adCode).setAdLoadType(TTAdLoadType.LOAD).setRewardAmount(123).setRewardName("金币").build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "onError：" + s);
                // On a load error the dialog closes, but the button stays disabled and the sign-in
                // data is not fetched.
                hideLoadingDialog();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.d(TAG, "onRewardVideoAdLoad：");
                ttRewardAd = ttRewardVideoAd;
                btSign.setEnabled(true);
                hideLoadingDialog();
                // The sign-in record is fetched only after an ad has loaded, so the calendar and
                // streak depend on ad availability.
                loadSignDays();
                showAd();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.d(TAG, "onRewardVideoCached：");
                ttRewardAd = ttRewardVideoAd;
                btSign.setEnabled(true);
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }


    private void loadTuijian() {
        callManager.post("goods/getGoodsRecommendList", null, responseBean -> {
            if (responseBean.isSuccess()) {
                // On failure the adapter is left unchanged.
                tuijianAdapter.reset(responseBean.dataToArray(BaseGoodBean.class));
            }
        });
    }


    private void popup_ruler() {
        // Returns early while the popup is showing, so repeated taps cannot stack popups.
        if (rulerWindow != null && rulerWindow.isShowing()) return;
        View v = LayoutInflater.from(this).inflate(R.layout.activity_dailysigin_ruler, null);
        rulerWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rulerWindow.setBackgroundDrawable(new ColorDrawable(Color.rgb(200, 200, 200)));
        rulerWindow.setAnimationStyle(R.style.PopupWindowFadeAnimationStyle);
        rulerWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // A tap anywhere on the popup's content dismisses it.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rulerWindow.dismiss();
            }
        });
    }


    int signinDays;

    /**
     * Fires two requests whose responses are handled independently. getSignRec drives the calendar
     * and the button state, and count drives the streak text.
     */
    private void loadSignDays() {
        getLoadingDialog(false).show();
        callManager.post("sign/getSignRec", new KHttpParam().add("userId", getApp().getUserBean().getId()), new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                hideLoadingDialog();
                if (responseBean.isSuccess()) {
                    SignRecordBean bean = responseBean.dataToObject(SignRecordBean.class);
                    onLoadOver(bean);
                } else {
                    showToastS(responseBean.msg);
                }
            }
        });

        KHttpParam param = new KHttpParam();
        param.add("id", getApp().getUserBean().getId());
        callManager.post("sign/count", param, bean -> {
            if (bean.isSuccess()) {
                JSONObject json = bean.dataToObject(JSONObject.class);
                signinDays = json.getInteger("count");
                // signins is the cap on the displayed streak. With count 9 and signins 7, the text
                // shows 7 days. If signins is 0, the text is left unchanged.
                maxSigninDays = json.getInteger("signins");
                if (maxSigninDays != 0) {
                    signinDays = signinDays > maxSigninDays ? maxSigninDays : signinDays;
                    tvDays.setText("签到领钻石，已连续签到" + signinDays + "天");
                }
            }
        });
    }


    /**
     * Turns the record's dates into calendar checks, then decides whether today already has a
     * record.
     */
    private void onLoadOver(SignRecordBean bean) {

        List<String> selectDate = new ArrayList<>();
        for (SignRecordBean.RecordListBean recordListBean : bean.getRecordList()) {
            selectDate.add(recordListBean.getDate());
        }
        initCalendar(selectDate);

        SignRecordBean.RecordListBean selectBean = null;
        for (int i = 0; i < bean.getWeekList().size(); i++) {
            for (SignRecordBean.RecordListBean recordListBean : bean.getRecordList()) {
                // Matches a record only when its date string equals today exactly, which is why
                // today is zero-padded.
                if (recordListBean.getDate().equals(today)) {
                    selectBean = recordListBean;
                }
            }
        }

        // already signed today: keep the button disabled
        if (selectBean != null) {
            btSign.setEnabled(false);
        } else {
            btSign.setEnabled(true);
        }

    }


    @Override
    protected void onDestroy() {
        // Dismisses the popup so it is not left attached to a destroyed window.
        if (rulerWindow != null) rulerWindow.dismiss();
        super.onDestroy();
    }

    /**
     * Does nothing if no ad has been stored. The listener must be set before showRewardVideoAd so
     * the reward and skip callbacks arrive.
     */
    private void showAd() {
        if (ttRewardAd != null) {
            ttRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow:");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "onAdVideoBarClick:");
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose:");
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete:");
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "onVideoError:");
                }

                @Override
                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                }

                @Override
                public void onRewardArrived(boolean b, int i, Bundle bundle) {
                    // The SDK's grant flag decides whether a later tap on the sign button posts
                    // the sign-in.
                    isGenReward = b;
                    Log.d(TAG, "onRewardArrived:" + b);
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(TAG, "onSkippedVideo:");
                    // Skipping gives no reward, so the user is told a reward is needed to sign in.
                    tipsRewardNotGet();
                }
            });
            ttRewardAd.showRewardVideoAd(this);
        }
    }


    /**
     * False until onRewardArrived reports a granted reward.
     */
    boolean isGenReward = false;


    // signing is only allowed after the reward video granted its reward
    @OnClick(R.id.bt_sign)
    public void sign() {
        if (isGenReward) postSign();
        else tipsRewardNotGet();
    }

    /**
     * Shared by the skip callback and by a sign tap made without a reward.
     */
    private void tipsRewardNotGet() {
        showToastS("获得激励才能签到哦");
    }

    /**
     * Posts a fixed value of 1 with reason 0 for the current user to an external welfare endpoint,
     * and ignores the result.
     */
    private void make_welfare() {
        KHttpParam param = new KHttpParam();
        param.add("user", LDDApp.getInstance().userBean.getId());
        param.add("value", "1");
        param.add("reason", "0");
        CallManager.get().post("https://welfare.example/api/welfare_add.php", param, bean -> bean.isSuccess());
    }

    int maxSigninDays = 0;

    /**
     * Runs only after sign has seen a granted reward.
     */
    private void postSign() {
        Log.v(TAG + ":", "激励成功，开始签到");
        callManager.post("sign/signIn", new KHttpParam().add("userId", getApp().getUserBean().getId()), new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                hideLoadingDialog();
                if (responseBean.isSuccess()) {
                    showToastS("签到成功");
                    // Reloading the record re-runs onLoadOver, which disables the button now that
                    // today has a record.
                    loadSignDays();
                    make_welfare();
                } else {
                    showToastS(responseBean.msg);
                }
            }
        });
    }


}
