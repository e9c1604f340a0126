/*
 * Shows one store's page, opened through load with a store id that onCreate reads and shares with
 * the bottom fragment and the network calls. onCreate binds the views and adds the fragment. It
 * waits for the first layout to measure how far the logo may slide and how tall the slide area's
 * empty part is, then wires the scroll listener to these values. It asks the server for the
 * store's details, and for its follow state when the user is logged in. isCollectd holds that
 * state; it is flipped only when a follow request succeeds and is reloaded after a login that
 * returns code 1000.
 */
package vip.lddsc.ldd.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.imageloader.KImageLoader;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.kefu.KefuChatActivity;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.store.bean.StoreBean;
import vip.lddsc.ldd.view.kudslide.KSlideLayout;

public class StoreDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_web_title)
    ConstraintLayout llWebTitle;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    @BindView(R.id.cl_name)
    ConstraintLayout clName;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_phone)
    TextView tvDetailPhone;
    @BindView(R.id.iv_detail_zizhi)
    ImageView ivDetailZizhi;
    @BindView(R.id.tv_gg)
    TextView tvGg;
    @BindView(R.id.l_gg)
    LinearLayout lGg;
    @BindView(R.id.iv_rz1)
    ImageView ivRz1;
    @BindView(R.id.tv_rz)
    TextView tvRz;
    @BindView(R.id.l_rz)
    LinearLayout lRz;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.iv_rz11)
    ImageView ivRz11;
    @BindView(R.id.tv_rz1)
    TextView tvRz1;
    @BindView(R.id.l_rz1)
    LinearLayout lRz1;
    @BindView(R.id.l_name1)
    LinearLayout lName1;
    @BindView(R.id.l_detail_gg)
    LinearLayout lGg1;
    @BindView(R.id.tv_detail_gg)
    TextView tvGg1;
    @BindView(R.id.sl_store)
    KSlideLayout slStore;


    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.tv_foucs)
    TextView tvFoucs;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_chat)
    TextView tvChat;

    /**
     * Built in onCreate with the same store id; while the slide layout is on top, its canSlide
     * decides whether the slide layout may move.
     */
    StoreBottomFragment storeBottomFragment;
    String storeId;
    /**
     * Shared by the details, follow check and follow calls below.
     */
    CallManager callManager = new CallManager();
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Set only when the detail call succeeds, so it stays null until then or if that call fails.
     */
    StoreBean storeBean;

    /**
     * The id goes in under the "sid" key that onCreate reads back.
     */
    public static void load(Context context, String sid) {
        context.startActivity(new Intent(context, StoreDetailActivity.class)
                .putExtra("sid", sid));
    }

    /**
     * Starts false, so a guest always sees the unfollowed state; only checkCollected and a
     * successful collect change it.
     */
    boolean isCollectd = false;

    private float lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // Read before the fragment is built and before any request, since both use it; without the
        // extra it is null.
        storeId = getIntent().getStringExtra("sid");
        // Must run after setContentView, because the binding looks the views up in the window's
        // decor view.
        ButterKnife.bind(this);

        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        StatusbarUtil.fixPaddingTop(findViewById(R.id.ll_web_title));

        storeBottomFragment = StoreBottomFragment.newInstance(storeId);
        // One restored after a recreation is removed, at once, so no copy stays.
        beginFreshTransaction().add(R.id.fl_store, storeBottomFragment).commitNow();
        // The logo's left margin from the layout is the start point that the scroll listener
        // slides the logo away from.
        minMargin = ((ConstraintLayout.LayoutParams) ivLogo.getLayoutParams()).leftMargin;


        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the work below runs once, after the first layout, when widths
                // and positions are measured.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                slStore.resetEmptyHeight(lName1.getTop() - llWebTitle.getBottom());
                // minMargin plus maxMargin is the left margin that centers the logo: with a root
                // 1080 wide, a logo 200 wide and minMargin 40, maxMargin is 540 - 100 - 40 = 400,
                // and 40 + 400 = 440 = 540 - 100.
                maxMargin = (rootView.getWidth() / 2) - (ivLogo.getWidth() / 2) - minMargin;
                clName.bringToFront();
            }
        });
        // Scrolling down fades in the compact name bar and slides the logo toward the center;
        // pulling up fades in the title.
        slStore.setOnWVUDSildeLayoutScrollListener((scrollY, scorllH, space) -> {
            if (scrollY >= 0) {
                // The ratio reaches 1 once scrollY passes a quarter of (space - scorllH); for
                // example, with space 600 and scorllH 200, scrollY 50 gives 50 / 100 = 0.5, and at
                // that point the logo's margin is minMargin plus half of maxMargin.
                float ratio = (float) scrollY / ((space - scorllH) / 4);
                if (ratio > 1) ratio = 1;
                int margin = (int) (minMargin + maxMargin * ratio);
                lName1.setAlpha(ratio);
                clName.setAlpha(1 - ratio);
                tvTitle.setAlpha(0);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivLogo.getLayoutParams();
                // Changes the margin in the params object that the logo already holds.
                layoutParams.leftMargin = margin;
                clName.bringToFront();

            } else if (scrollY < 0) {
                // A pull up of scrollY -60 with scorllH 120 gives ratio 0.5; the ratio is capped
                // at 1 once the pull reaches scorllH.
                float ratio = (float) -scrollY / scorllH;
                if (ratio > 1) ratio = 1;
                tvTitle.setAlpha(ratio);
                slStore.bringToFront();
            }
        });
        // At the top, the fragment decides for the given direction; anywhere else the layout may
        // move until it is at the bottom.
        slStore.setCanSlideDelegate((direction) -> {
            if (slStore.isOnTop()) {
                return storeBottomFragment.canSlide(direction);
            }
            return !slStore.isOnBottom();
        });

        // Hidden at first to match scroll ratio 0, where the full name block is opaque.
        lName1.setAlpha(0);

        loadBaseInfo();
        // Guests are not checked; the check runs again from onActivityResult after a login.
        if (getApp().isLogin()) {
            checkCollected();
        }

    }

    int minMargin;
    int maxMargin;


    private void loadBaseInfo() {
        callManager.post("store/getStoreDetail",
                new KHttpParam().add("id", storeId), new CallManager.OnResponseListener() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if (response.isSuccess()) {
                            storeBean = response.dataToObject(StoreBean.class);
                            onloaded(storeBean);
                        }
                    }
                });
    }

    private void checkCollected() {
        callManager.post("store/checkStoreCollect",
                new KHttpParam().add("storeId", storeId), new CallManager.OnResponseListener() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if (response.isSuccess()) {
                            // A flag of 1 means the store is followed; any other value means it is
                            // not.
                            isCollectd = response.dataToObject().getIntValue("flag") == 1;
                            if (isCollectd) {
                                tvFoucs.setText("已关注");
                                ivFocus.setVisibility(View.GONE);
                            } else {
                                tvFoucs.setText("关注");
                                ivFocus.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On failure the label keeps its current text and the server's message
                            // is shown.
                            showToastS(response.msg);
                        }
                    }
                });
    }

    private void collect() {
        callManager.post("store/storeCollect",
                new KHttpParam().add("storeId", storeId)
                        .add("collectFlag", isCollectd ? "2" : "1")
                , new CallManager.OnResponseListener() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if (response.isSuccess()) {
                            // Flipped only after the server accepts, so a failed request leaves
                            // the label and the flag unchanged.
                            isCollectd = !isCollectd;
                            if (isCollectd) {
                                tvFoucs.setText("已关注");
                                ivFocus.setVisibility(View.GONE);
                            } else {
                                tvFoucs.setText("关注");
                                ivFocus.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToastS(response.msg);
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code that both login calls below pass, so a successful login
        // re-reads the follow state.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            checkCollected();
        }
    }

    private void onloaded(StoreBean b) {
        tvName.setText(b.getShop_name());
        tvName1.setText(b.getShop_name());
        tvDetailName.setText(b.getShop_name());
        tvDetailPhone.setText(b.getLxr_phone());
        // The same notice text fills both the header and the detail section, with a fixed text
        // when the notice is empty.
        String gg = TextUtils.isEmpty(b.getGonggao()) ? "暂无公告" : b.getGonggao();
        tvGg.setText(gg);
        tvGg1.setText(gg);

        KImageLoader.get().display(b.getBanner(), ivBanner);
        KImageLoader.get().display(b.getLogo(), ivLogo);

        // storeBean is the object passed in, since onloaded is called only with it.
        tvRz.setText(storeBean.isAuth() ? "企业认证" : "未认证");
        tvRz1.setText(storeBean.isAuth() ? "企业认证" : "未认证");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.iv_back,
            R.id.iv_chat, R.id.tv_chat, R.id.l_chat,
            R.id.l_focus,
            R.id.iv_search, R.id.iv_share,
            R.id.l_detail_zizhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.l_chat:
            case R.id.iv_chat:
            case R.id.tv_chat:
                // Guests go to login with code 1000 instead of the chat.
                if (getApp().isLogin()) {
                    KefuChatActivity.start(myContext, storeId);
                } else {
                    LoginActivity.login(myContext, 1000,null);
                }
                break;
            case R.id.l_focus:
                if (getApp().isLogin()) {
                    collect();
                } else {
                    LoginActivity.login(myContext, 1000,null);
                }
                break;
        }
    }
}
