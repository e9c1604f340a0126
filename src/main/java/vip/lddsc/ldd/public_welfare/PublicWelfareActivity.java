/*
 * Screen where the user earns welfare hearts by watching rewarded video ads, showing their own
 * heart total, the quwu total and a ranking list. onCreate styles the title bar, sets up the
 * ranking RecyclerView and calls load, which fills the counters, the ranking and the ad-count
 * title from the server. Each watch button loads a TTAdSdk or ZJRewardedAd video. Once the SDK
 * verifies the reward, make_welfare adds a heart and watched records the view, and each of them
 * refreshes part of the screen from its own response.
 */
package vip.lddsc.ldd.public_welfare;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;

import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

public class PublicWelfareActivity extends BaseActivity {
    @BindView(R.id.my_welfare_heart)
    TextView tvMyHeart;
    @BindView(R.id.adlist_title)
    TextView tvAdlistTitle;
    @BindView(R.id.quwu_welfare_heart)
    TextView tvQuwuHeart;
    @BindView(R.id.bt_watch)
    Button btWatch;
    @BindView(R.id.bt_watch2)
    Button btWatch2;
    @BindView(R.id.bt_watch3)
    Button btWatch3;
    @BindView(R.id.bt_watch4)
    Button btWatch4;
    @BindView(R.id.bt_watch5)
    Button btWatch5;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.bt_welfare_intro)
    Button btWelfareIntro;

    /**
     * Ad sources the server has recorded as watched. It is null until load succeeds and becomes
     * null again when watched receives an empty list; its size drives the "(n/5)" title.
     */
    List<String> advlist;
    RankingsAdapter adapter;
    /**
     * Last loaded TTAdSdk ad. The load and cache callbacks both set it, and showAd reads it.
     */
    TTRewardVideoAd ttRewardAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_welfare);
        kTitle = new KTitle(this,"示例爱心");
        kTitle.setBackgroundColor(Color.TRANSPARENT);
        kTitle.setTitleColor(Color.WHITE);
        kTitle.setRightColor(Color.WHITE);
        kTitle.setBackResourse(R.drawable.img_back_w);
        kTitle.v_title_line.setVisibility(View.GONE);
        // Binding follows setContentView and comes before load, whose callback writes to the bound
        // views.
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(),true);
        StatusbarUtil.fixPaddingTop(kTitle.contentView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(myContext,LinearLayoutManager.VERTICAL,false);
        rcv.setLayoutManager(layoutManager);
        adapter = new RankingsAdapter(myContext);
        rcv.setAdapter(adapter);

        // The screen is filled only from the server response; until it arrives the counters show
        // the layout's defaults.
        load();

    }

    /**
     * Posts the current user id. On success it fills both counters, replaces the ranking list and
     * builds the title. For example, 3 watched ads and 7 days give "爱心日常 (3/5)  已连续完成 7 天". A null
     * advlist shows (0/5) and 0 days whatever welfare.days holds. A failed response leaves the
     * screen unchanged.
     */
    private void load() {
        KHttpParam para = new KHttpParam();
        para.add("user", LDDApp.getInstance().userBean.getId());
        CallManager.get().post("https://api.shop.example/api/welfare_info.php", para, (ResponseBean bean) -> {
            if (bean.isSuccess()){
                WelfareBean welfare = bean.dataToObject(WelfareBean.class);
                tvMyHeart.setText(String.valueOf(welfare.heart));
                tvQuwuHeart.setText(String.valueOf(welfare.quwu_heart));
                adapter.reset(welfare.ranking);
                advlist = welfare.advlist;
                String title;
                if (advlist != null){
                    title = "爱心日常"+" ("+String.valueOf(advlist.size())+"/5) "+" 已连续完成 "+welfare.days+" 天";
                } else {
                    title = "爱心日常"+" (0/5) "+" 已连续完成 "+0+" 天";
                }
                tvAdlistTitle.setText(title);
            }
        });
    }

    /**
     * bt_watch2 loads a ZJRewardedAd and the other four watch buttons load a TTAdSdk ad; after a
     * verified reward every button leads to the same make_welfare and watched calls.
     */
    @OnClick({R.id.bt_watch,R.id.bt_watch2,R.id.bt_watch3,R.id.bt_watch4,R.id.bt_watch5,R.id.bt_welfare_intro})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.bt_watch:
                loadAd();
                break;
            case R.id.bt_watch2:
                loadZJAd();
                break;
            case R.id.bt_watch3:
                loadAd();
                break;
            case R.id.bt_watch4:
                loadAd();
                break;
            case R.id.bt_watch5:
                loadAd();
                break;
            case R.id.bt_welfare_intro:
                myContext.startActivity(new Intent(myContext,WelfareIntroActivity.class));
                break;
        }
    }

    /**
     * Asks the server to add one heart (value 1, reason 1) for the user and shows the returned
     * "me" and "quwu" totals. It is called only from the two reward callbacks, each time followed
     * by watched.
     */
    private void make_welfare() {
        KHttpParam para = new KHttpParam();
        para.add("user", LDDApp.getInstance().userBean.getId());
        para.add("value", "1");
        para.add("reason","1");
        CallManager.get().post("https://api.shop.example/api/welfare_add.php", para, (ResponseBean bean) -> {
            if (bean.isSuccess()){
                JSONObject object = JSON.parseObject(bean.data,JSONObject.class);
                int quwu = object.getInteger("quwu");
                int me = object.getInteger("me");
                tvMyHeart.setText(String.valueOf(me));
                tvQuwuHeart.setText(String.valueOf(quwu));
            }
        });
    }

    /**
     * Records that an ad from source adv was watched. The server returns the updated list under
     * "adv", and its length becomes the new count. Unlike the title from load, this title carries
     * no day count.
     */
    private void watched(String adv) {
        KHttpParam para = new KHttpParam();
        para.add("user", LDDApp.getInstance().userBean.getId());
        para.add("adv", adv);
        CallManager.get().post("https://api.shop.example/api/welfare_watched.php", para, (ResponseBean bean) -> {
            if (bean.isSuccess()){
                JSONObject object = JSON.parseObject(bean.data,JSONObject.class);
                JSONArray array = object.getJSONArray("adv");
                // An empty array resets advlist to null, the same state load treats as no ads
                // watched.
                if (array.size() == 0){
                    advlist = null;
                    tvAdlistTitle.setText("爱心日常 (0/5)");
                } else {

                    List<String> list = new ArrayList<>();
                    for (int i = 0;i<array.size();i++){
                        list.add(array.get(i).toString());
                    }
                    advlist = list;
                    tvAdlistTitle.setText("爱心日常"+" ("+String.valueOf(list.size())+"/5)");
                }

            }
        });
    }

    /**
     * Does nothing if no ad has loaded. Otherwise it attaches a listener in which only
     * onRewardArrived grants anything, then plays the ad in this activity.
     */
    private void showAd() {
        if (ttRewardAd != null){
            ttRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo) {
                    // The heart is credited only here, for a verified reward. Closing or skipping
                    // the video grants nothing.
                    if (rewardVerify) {
                        make_welfare();
                        watched("穿山甲");
                    }
                }

                // Skipping only shows a hint toast.
                @Override
                public void onSkippedVideo() {
                    showToastS("获得激励才能获得爱心哦");
                }
            });
            ttRewardAd.showRewardVideoAd(this);
        }
    }

    /**
     * Opens the loading dialog and requests one rewarded video with the reward name and amount set
     * on the slot. The ad is shown as soon as it loads. Both onError and the load callback close
     * the dialog; an error shows nothing else.
     */
    private void loadAd() {
        getLoadingDialog(false).showLoadingDialog();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_REWARD_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(123)
                .setRewardName("爱心值").build();
        TTAdSdk.getAdManager().createAdNative(getApplicationContext()).loadRewardVideoAd(
                adSlot,new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        ttRewardAd = ttRewardVideoAd;
                        hideLoadingDialog();
                        showAd();
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }

                    // Caching only stores the ad again; showing starts from onRewardVideoAdLoad.
                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                        ttRewardAd = ttRewardVideoAd;
                    }
                });
    }

    /**
     * Loads a ZJRewardedAd tied to the user id and shows it as soon as it loads; a load error
     * closes the dialog and toasts the SDK's message.
     */
    private void loadZJAd() {
        getLoadingDialog(false).showLoadingDialog();
        ZJRewardedAd.loadAd(this, "YOUR_ZJ_REWARD_AD_ID", getApp().getUserBean().getId(), new ZJRewardedAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                hideLoadingDialog();
                showToastL(errorMsg);
            }

            @Override
            public void onAdLoaded(ZJRewardedAd ad) {
                hideLoadingDialog();
                ad.setAdInteractionListener(new ZJRewardedAdInteractionListener() {
                    @Override
                    public void onRewardedAdShow() {

                    }

                    @Override
                    public void onRewardedAdShowError(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onRewardedAdClick() {

                    }

                    @Override
                    public void onRewardedAdClose() {

                    }

                    // Every verify callback credits a heart, with no flag to check, unlike the
                    // TTAdSdk path, which requires rewardVerify.
                    @Override
                    public void onRewardVerify(String verifyInfo) {
                        make_welfare();
                        watched("ZJSDK");
                    }
                });
                ad.show(PublicWelfareActivity.this);
            }
        });
    }
}
