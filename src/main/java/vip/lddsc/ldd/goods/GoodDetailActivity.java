/*
 * Shows one product's detail screen (image banner, price and stock, labels, store info, reviews,
 * an HTML description in a WebView and two recommendation grids) and handles collecting the
 * product, following the store, opening chat, adding to the cart and buying. The static loadGood
 * methods start it with either a product bean or a product id. onCreate wires the views, then one
 * of the two load methods fetches the detail. On success loadOver fills the views and load_reviews
 * fetches reviews, both reading the shared goodDetailBean. Actions that need a signed-in user
 * start login with request code 1000, 1002 or 1003, and onActivityResult re-reads the collect and
 * follow flags and resumes the action kept in buyRunnable.
 */
package vip.lddsc.ldd.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.android.material.tabs.TabLayout;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.belretro.lib.lddlib.imageloader.KImageLoader;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.KDipUtil;
import com.belretro.lib.lddlib.utils.KToast;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.event.MessageEvent;
import vip.lddsc.ldd.goods.adapter.GoodTuijianAdapter;
import vip.lddsc.ldd.goods.adapter.GoodsReviewAdapter;
import vip.lddsc.ldd.goods.adapter.StoreTuijianAdapter;
import vip.lddsc.ldd.goods.bean.GoodDetailBean;
import vip.lddsc.ldd.goods.bean.ReviewItemBean;
import vip.lddsc.ldd.goods.fragment.AttrSelectFragment;
import vip.lddsc.ldd.kefu.KefuChatActivity;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.main.bean.HomeCartBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.store.StoreDetailActivity;
import vip.lddsc.ldd.utils.GotoThirdUtil;
import vip.lddsc.ldd.web.KWebActivity;

public class GoodDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Only set to the diamond sign text when the product is a VIP item; otherwise it keeps its
     * layout text.
     */
    @BindView(R.id.tv_price1)
    TextView tvPriceSign;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.l_mark)
    LinearLayout lMark;
    @BindView(R.id.bt_cart)
    Button btCart;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.rcv_tuijian)
    RecyclerView rcvTuijian;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_storename)
    TextView tvStoreName;
    @BindView(R.id.iv_storefocus)
    ImageView ivStoreFocus;
    @BindView(R.id.tv_storefocus)
    TextView tvStoreFocus;

    /**
     * Its top, minus the top bar's bottom, sets the scroll distance over which the two title bars
     * cross-fade.
     */
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_web_title)
    ConstraintLayout llWebTitle;
    @BindView(R.id.ll_web_title1)
    ConstraintLayout llWebTitle1;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.cl_comments)
    ConstraintLayout clComments;
    @BindView(R.id.sv)
    NestedScrollView scrollView;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.cl_sku)
    ConstraintLayout clSku;
    @BindView(R.id.rcv_store_tuijian)
    RecyclerView rcvStoreTuijian;
    @BindView(R.id.goods_reviews)
    RecyclerView rcvReviews;
    @BindView(R.id.review_count)
    TextView tvReviewCount;
    @BindView(R.id.ratingbar)
    NiceRatingBar ratingBar;
    @BindView(R.id.tv_storegoodsnum)
    TextView tvStoreGoodsCount;
    /**
     * Its top marks the start of the fourth tab's section for both tab syncing and tab-driven
     * scrolling.
     */
    @BindView(R.id.ll_tuijian_title)
    View ll_tuijian_title;
    @BindView(R.id.l_extra)
    LinearLayout lExtra;
    /**
     * Shown only while the title fade is at or below 20%, and hidden past that.
     */
    @BindView(R.id.v_temp)
    View vTemp;

    /**
     * Null until a load succeeds; buy, collect, store follow, chat and the status checks all read
     * it, so they run only after a successful load has filled it.
     */
    GoodDetailBean goodDetailBean;
    /**
     * Set only from the "good" extra in onCreate and onNewIntent; load() reads its id and store
     * id.
     */
    BaseGoodBean baseGoodBean;
    /**
     * Instance used for the detail, collect, follow and purchase requests; load_reviews instead
     * posts through CallManager.get().
     */
    CallManager callManager = new CallManager();


    GoodTuijianAdapter tuijianAdapter;
    StoreTuijianAdapter storeTuijianAdapter;
    GoodsReviewAdapter reviews_adapter;

    /**
     * Entry point with a whole product bean; onCreate finds the "good" extra and calls load(),
     * which also sends the bean's store id. Both recommendation grids reopen the screen through
     * this overload.
     */
    public static void loadGood(Context context, BaseGoodBean bean) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("good", bean);
        context.startActivity(intent);
    }

    /**
     * Entry point with only a product id under "gid"; onCreate uses it through load(String) when
     * no "good" extra is present.
     */
    public static void loadGood(Context context, String gid) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        ButterKnife.bind(this);

        // Makes the status bar transparent with dark icons, then pads both title bars so their
        // content sits below the status bar.
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        StatusbarUtil.fixPaddingTop(llWebTitle);
        StatusbarUtil.fixPaddingTop(llWebTitle1);

        // The second title bar is made visible but fully transparent, so the scroll listener can
        // fade it in by alpha alone without switching visibility.
        llWebTitle1.setVisibility(View.VISIBLE);
        llWebTitle1.setAlpha(0);

        // The review list and its adapter are set up before any request so load_reviews always has
        // an adapter to reset.
        LinearLayoutManager reviews_manager = new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false);
        rcvReviews.setLayoutManager(reviews_manager);
        reviews_adapter = new GoodsReviewAdapter(myContext);
        rcvReviews.setAdapter(reviews_adapter);

        Intent intent = getIntent();
        // initView runs before the load so the scroll and tab listeners and the store
        // recommendation adapter exist when the response arrives.
        initView();

        // The "good" extra takes priority; only when it is absent does the screen load by the
        // "gid" string.
        if ((baseGoodBean = (BaseGoodBean) intent.getSerializableExtra("good")) != null) {
            load();
        } else {
            load(intent.getStringExtra("gid"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重新加载数据
        try {
            // Reloads with whatever "good" extra the new intent carries; anything thrown by the
            // cast or by load() is caught and printed so the running screen stays up.
            baseGoodBean = (BaseGoodBean) intent.getSerializableExtra("good");
            load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scroll distance in pixels over which the title bars cross-fade; stays 0 until the first
     * global layout measures it.
     */
    int baseHeight = 0;
    /**
     * True only while the scroll listener is selecting a tab, so onTabSelected can tell a
     * scroll-driven selection from a user tap and not scroll a second time.
     */
    boolean scrollFlag = false;

    private void initView() {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the fade distance is measured once, from the
                // first complete layout.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                baseHeight = clTitle.getTop() - llWebTitle.getBottom();
            }
        });
        // Cross-fade the two title bars and keep the selected tab in sync with the scrolled section
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fraction of the fade distance scrolled, capped at 1. With baseHeight 400 and scrollY
            // 100, percent is 0.25: the first bar's alpha is 0.75, the second's is 0.25, and vTemp
            // is hidden because 0.25 is above 0.2.
            float percent = (float) scrollY / baseHeight;
            if (percent > 1F) {
                percent = 1;
            }
            llWebTitle.setAlpha(1 - percent);
            llWebTitle1.setAlpha(percent);
            if (percent <= 0.2) {
                vTemp.setVisibility(View.VISIBLE);
            } else {
                vTemp.setVisibility(View.GONE);
            }

            // Raised before any tab selection below, so onTabSelected skips its own smooth scroll
            // for these changes.
            scrollFlag = true;
            // Content position just under the second title bar. With its bottom at 200 and
            // clComments top at 900, scrollY 750 gives 950, which picks tab 1 as long as the
            // WebView top is below 950.
            int temp = scrollY + llWebTitle1.getBottom();
            if (temp >= llWebTitle1.getBottom() && temp < clComments.getTop()) {
                // Each branch selects only when the tab differs, which avoids repeated selection
                // callbacks on every scroll step.
                if (tabLayout.getSelectedTabPosition() != 0) {
                    tabLayout.getTabAt(0).select();
                }
            } else if (temp >= clComments.getTop() && temp < wv.getTop()) {
                if (tabLayout.getSelectedTabPosition() != 1) {
                    tabLayout.getTabAt(1).select();
                }
            } else if (temp >= wv.getTop() && temp < ll_tuijian_title.getTop()) {
                if (tabLayout.getSelectedTabPosition() != 2) {
                    tabLayout.getTabAt(2).select();
                }
            } else if (temp >= ll_tuijian_title.getTop()) {
                if (tabLayout.getSelectedTabPosition() != 3) {
                    tabLayout.getTabAt(3).select();
                }
            }
            scrollFlag = false;
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only user taps scroll. Each target subtracts the top bar's bottom so the section
                // lands just under the bar instead of behind it.
                if (!scrollFlag) {
                    if (tab.getPosition() == 0) {
                        scrollView.smoothScrollTo(0, 0);
                    } else if (tab.getPosition() == 1) {
                        scrollView.smoothScrollTo(0, clComments.getTop() - llWebTitle.getBottom());
                    } else if (tab.getPosition() == 2) {
                        scrollView.smoothScrollTo(0, wv.getTop() - llWebTitle.getBottom());
                    } else if (tab.getPosition() == 3) {
                        scrollView.smoothScrollTo(0, ll_tuijian_title.getTop() - llWebTitle.getBottom());
                    }
                }
                // Cleared after every selection so the next user tap is treated as a tap.
                scrollFlag = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Store recommendations show in a three-column grid; a tap reopens this activity with the
        // tapped item cast to BaseGoodBean.
        GridLayoutManager manager1 = new GridLayoutManager(myContext, 3, GridLayoutManager.VERTICAL, false);
        rcvStoreTuijian.setLayoutManager(manager1);
        storeTuijianAdapter = new StoreTuijianAdapter(myContext);
        rcvStoreTuijian.setAdapter(storeTuijianAdapter);
        storeTuijianAdapter.setOnAdapterViewClickListener((adapter1, view1, position, bean) -> {
            loadGood(myContext, (BaseGoodBean) bean);
        });
    }

    /**
     * Fetches reviews for the loaded product and shows the count, the average star rating and the
     * list. It reads goodDetailBean, so it is only called after a load has stored it.
     */
    private void load_reviews() {
        KHttpParam params = new KHttpParam();
        params.add("goods", goodDetailBean.getId());
        CallManager.get().post("https://shop.example/api/review_read.php", params, bean -> {
            if (bean.isSuccess()) {
                List<ReviewItemBean> list = bean.dataToArray(ReviewItemBean.class);
                // The count text is set even for an empty list, so zero reviews shows a zero
                // count.
                tvReviewCount.setText(list.size() + "条评论");
                int total = 0;
                for (int i = 0; i < list.size(); i++) {
                    total += list.get(i).stars;
                }
                // The size check keeps an empty list from dividing by zero and leaves the rating
                // bar as it was. For stars 5, 4 and 3 the total is 12, and 12 / 3 sets a rating of
                // 4.0.
                if (list.size() > 0) {
                    ratingBar.setRating((float) total / list.size());
                }
                reviews_adapter.reset(list);
            }
        });
    }

    /**
     * Fetches the detail by product id alone; used when the screen was started with "gid".
     */
    private void load(String gid) {
        getLoadingDialog(false).show();
        KHttpParam params = new KHttpParam();
        params.add("goodsId", gid);
        callManager.post("goods/getGoodsDetail", params, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean bean) {
                hideLoadingDialog();
                if (bean.isSuccess()) {
                    // The bean is stored before loadOver and load_reviews because load_reviews
                    // reads the id from the field. On failure the server message is toasted and
                    // the views stay empty.
                    goodDetailBean = bean.dataToObject(GoodDetailBean.class);
                    loadOver(goodDetailBean);
                    load_reviews();
                } else {
                    showToastS(bean.msg);
                }
            }
        });
    }

    /**
     * Fetches the same detail endpoint as load(String), but also sends the bean's store id and
     * three empty parameters; it needs baseGoodBean to be set.
     */
    private void load() {
        getLoadingDialog(false).show();
        KHttpParam params = new KHttpParam();
        params.add("goodsId",baseGoodBean.getId());
        params.add("storeId",baseGoodBean.getStore_id());
        params.add("adFlag","");
        params.add("score","");
        params.add("recId","");

        callManager.post("goods/getGoodsDetail", params, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean bean) {
                hideLoadingDialog();
                if (bean.isSuccess()) {
                    goodDetailBean = bean.dataToObject(GoodDetailBean.class);
                    loadOver(goodDetailBean);
                    load_reviews();
                } else {
                    showToastS(bean.msg);
                }
            }
        });
    }

    /**
     * Wraps the product description fragment in a full HTML page whose viewport meta fits the page
     * to the device width and whose style caps images at 100% width, so large images shrink to the
     * screen.
     */
    private String makeHTML(String data) {
        return "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta charset=\"utf-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\">" +
                "<style>" +
                "img{" +
                "display:;" +
                "max-width:100%;" +
                "}" +
                "</style>" +
                "</head>" +
                "" +
                "<body>" +
                "" + data +
                "</body>" +
                "</html>";
    }

    /**
     * Fills every detail view from the fetched bean. Both load methods call it on success, and a
     * later reload calls it again.
     */
    private void loadOver(GoodDetailBean bean) {
        banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new DetailSliderHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.detail_slider_item;
                    }
                },
                bean.slider2Array()
        );
        // The banner loops and turns pages every 3000 ms; onDestroy stops the turning.
        banner.setCanLoop(true);
        banner.startTurning(3000);
        tvName.setText(bean.getGoods_name());
        tvStoreName.setText(bean.getShopName());
        tvStoreGoodsCount.setText("全部商品："+bean.getShopGoodsNum()+"件");
        // VIP items show the diamond price with the diamond sign text; other items show the plain
        // price.
        if (bean.getIsVip()) {
            tvPriceSign.setText("钻石");
            tvPrice.setText(bean.getPriceDiamond());
        } else {
            tvPrice.setText(bean.getPrice());
        }
        tvStock.setText("库存:" + bean.getStock());

        onStoreCollectFlag(bean.isStoreCollect());
        onCollectFlag(bean.getCollectFlag());
        // In both branches the cart button is hidden and the buy button is shown. VIP items also
        // show the VIP badge and the redeem label.
        if (bean.getIsVip()) {
            btCart.setVisibility(View.INVISIBLE);
            ivVip.setVisibility(View.VISIBLE);
            btBuy.setText("立即兑换");
            btBuy.setVisibility(View.VISIBLE);
        } else {
            btCart.setVisibility(View.INVISIBLE);
            ivVip.setVisibility(View.GONE);
            // Store id "1" gets the direct-buy label and any other store gets the go-to-buy label;
            // onViewClicked branches on the same id to buy in-app or open the third-party link.
            if (bean.getStore_id().equals("1")){
                btBuy.setText("立即购买");
            }else{
                btBuy.setText("前往购买");
            }
            btBuy.setVisibility(View.VISIBLE);
        }

        KImageLoader.get().display(bean.getStoreLogo(), ivStore);

        // Adds one small text chip per label to lMark, each with 4dp horizontal padding, a 4dp
        // right margin and 10sp accent-colored text.
        for (String s : bean.getLabelsList()) {
            TextView tv = new TextView(myContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int padding = KDipUtil.dip2px(myContext, 4);
            tv.setPadding(padding, 0, padding, 0);
            tv.setLayoutParams(params);
            params.rightMargin = padding;
            tv.setTextSize(10);
            tv.setTextColor(myContext.getResources().getColor(R.color.colorAccent));
            tv.setText(s);
            tv.setBackgroundResource(R.drawable.bg_product_mark);
            lMark.addView(tv);
        }

        // The description is shown as local HTML with JavaScript, DOM storage and geolocation
        // enabled, overview mode so wide content fits, and no zoom controls.
        String html = makeHTML(bean.getDetails());
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);

        // With a null base URL, the page has no origin to resolve relative links against, so
        // images and links in the description need absolute URLs.
        wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        // A new two-column recommendation adapter is built for each load, and a tap reopens this
        // screen for the tapped item.
        tuijianAdapter = new GoodTuijianAdapter(myContext);
        tuijianAdapter.reset(bean.getTuijianList());
        GridLayoutManager manager = new GridLayoutManager(myContext, 2, GridLayoutManager.VERTICAL, false);
        rcvTuijian.setLayoutManager(manager);
        rcvTuijian.setAdapter(tuijianAdapter);
        tuijianAdapter.setOnAdapterViewClickListener((adapter1, view1, position, bean1) -> {
            loadGood(myContext, (BaseGoodBean) bean1);
        });

        // The store adapter is created once in initView and only has its data replaced here.
        if (storeTuijianAdapter != null) {
            storeTuijianAdapter.reset(bean.getStoretuijianList());
        }
    }

    /**
     * Flag 1 shows the collected text and filled icon; any other value shows the uncollected text
     * and empty icon.
     */
    private void onCollectFlag(int collectFlag) {
        if (collectFlag == 1) {
            tvCollect.setText("已收藏");
            ivCollect.setImageResource(R.drawable.img_bottomtab_hot_p);
        } else {
            tvCollect.setText("收藏");
            ivCollect.setImageResource(R.drawable.img_bottomtab_hot_n);
        }
    }

    /**
     * A followed store hides the follow icon and shows the followed text; an unfollowed store
     * shows both the icon and the follow text.
     */
    private void onStoreCollectFlag(boolean flag) {
        if (flag) {
            ivStoreFocus.setVisibility(View.GONE);
            tvStoreFocus.setText("已关注");
        } else {
            ivStoreFocus.setVisibility(View.VISIBLE);
            tvStoreFocus.setText("关注");
        }
    }

    @Override
    protected void onDestroy() {
        // The banner stop sits in a try so any exception from it still lets super.onDestroy run.
        try {
            banner.stopTurning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Both copies of the back and cart buttons, one per title bar, share a case because only one
     * bar is fully visible at a time.
     */
    @OnClick({R.id.iv_back,
            R.id.iv_title_cart, R.id.bt_buy, R.id.bt_cart,
            R.id.l_collection, R.id.l_storefocus, R.id.l_kf,
            R.id.cl_store, R.id.l_storetuijian_more,
            R.id.iv_back1, R.id.iv_title_cart1,
            R.id.l_store, R.id.l_detail_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back1:
                finish();
                break;
            case R.id.iv_title_cart:
            case R.id.iv_title_cart1:
                gotoHome("cart");
                break;
            case R.id.bt_buy:
                // VIP items go through the redeem flow. A signed-in user who is already SVIP is
                // stopped with a toast before any purchase request.
                if (goodDetailBean.getIsVip()) {
                    if (LDDApp.getInstance().isLogin() && LDDApp.getInstance().userBean.getSVIP()) {
                        KToast.showShort(myContext, "您已经是SVIP会员，不能再次兑换");
                        return;
                    }
                    // Products with attributes open the picker first, which returns the chosen
                    // SKU, the chosen value per attribute and a count; products without attributes
                    // buy one unit with no SKU.
                    if (goodDetailBean.getGoodsAttrList() != null && goodDetailBean.getGoodsAttrList().size() > 0) {
                        AttrSelectFragment f = AttrSelectFragment.newInstance(goodDetailBean);
                        f.show(getSupportFragmentManager(), "select", (sku, list, count) -> {
                            if (LDDApp.getInstance().isLogin()) {
                                buy(sku, list, count, false);
                            } else {
                                // When not signed in, the purchase is kept as a closure and login
                                // starts with request code 1000; onActivityResult runs the closure
                                // once login returns OK.
                                buyRunnable = () -> {
                                    buy(sku, list, count, false);
                                };
                                LoginActivity.login(myContext, 1000, "buy", true);
                            }
                        });
                    } else {
                        if (LDDApp.getInstance().isLogin()) {
                            buy(null, null, 1, false);
                        } else {
                            buyRunnable = () -> {
                                buy(null, null, 1, false);
                            };
                            LoginActivity.login(myContext, 1000, "buy", true);
                        }
                    }
                } else {
                    // Only store "1" is bought in-app, through the same picker and login flow as
                    // VIP items.
                    if (goodDetailBean.getStore_id().equals("1")){
                        if (goodDetailBean.getGoodsAttrList() != null && goodDetailBean.getGoodsAttrList().size() > 0) {
                            AttrSelectFragment f = AttrSelectFragment.newInstance(goodDetailBean);
                            f.show(getSupportFragmentManager(), "select", (sku, list, count) -> {
                                if (LDDApp.getInstance().isLogin()) {
                                    buy(sku, list, count, false);
                                } else {
                                    buyRunnable = () -> {
                                        buy(sku, list, count, false);
                                    };
                                    LoginActivity.login(myContext, 1000, "buy", true);
                                }
                            });
                        } else {
                            if (LDDApp.getInstance().isLogin()) {
                                buy(null, null, 1, false);
                            } else {
                                buyRunnable = () -> {
                                    buy(null, null, 1, false);
                                };
                                LoginActivity.login(myContext, 1000, "buy", true);
                            }
                        }
                    }else{
                        // Other stores open their external URL. ThreeStore "3" goes to openJD, "1"
                        // or "2" to openTaobao, "4" to openPDD, and any other non-null code to the
                        // in-app web page. An empty URL or a null code does nothing.
                        if (!TextUtils.isEmpty(goodDetailBean.getThreeUrl())){
                            if (goodDetailBean.getThreeStore()!=null&&goodDetailBean.getThreeStore().equals("3")){
                                GotoThirdUtil.openJD(myContext,goodDetailBean.getThreeUrl());
                            }else if (goodDetailBean.getThreeStore()!=null&&(goodDetailBean.getThreeStore().equals("1")||goodDetailBean.getThreeStore().equals("2"))){
                                GotoThirdUtil.openTaobao(myContext,goodDetailBean.getThreeUrl());
                            }else if (goodDetailBean.getThreeStore()!=null&&goodDetailBean.getThreeStore().equals("4")){
                                GotoThirdUtil.openPDD(myContext,goodDetailBean.getThreeUrl());
                            }else if (goodDetailBean.getThreeStore()!=null){
                                KWebActivity.load(myContext, goodDetailBean.getThreeUrl(),"",null,false,null);
                            }
                        }
                    }
                }
                break;
            case R.id.bt_cart:
                // Same picker and login-deferral flow as buying, but with addToCart set to true so
                // buy posts to the cart instead of opening order confirmation.
                if (goodDetailBean.getGoodsAttrList() != null && goodDetailBean.getGoodsAttrList().size() > 0) {
                    AttrSelectFragment f = AttrSelectFragment.newInstance(goodDetailBean);
                    f.show(getSupportFragmentManager(), "select", (sku, list, count) -> {
                        if (LDDApp.getInstance().isLogin()) {
                            buy(sku, list, count, true);
                        } else {
                            buyRunnable = () -> {
                                buy(sku, list, count, true);
                            };
                            LoginActivity.login(myContext, 1000, "buy", true);
                        }
                    });
                } else {
                    if (LDDApp.getInstance().isLogin()) {
                        buy(null, null, 1, true);
                    } else {
                        buyRunnable = () -> {
                            buy(null, null, 1, true);
                        };
                        LoginActivity.login(myContext, 1000, "buy", true);
                    }
                }
                break;
            case R.id.l_collection:
                collect();
                break;
            case R.id.l_storefocus:
                // Following a store needs login; request code 1003 only refreshes the flags on
                // return and does not follow automatically.
                if (getApp().isLogin()) {
                    focusStore();
                } else {
                    LoginActivity.login(myContext, 1003, null);
                }
                break;
            case R.id.l_kf:
                // Chat needs login; request code 1002 refreshes the flags and then opens chat on
                // return.
                if (getApp().isLogin()) {
                    chat();
                } else {
                    LoginActivity.login(myContext, 1002, null, true);
                }
                break;
            // All three store entries open the store page for this product's store id.
            case R.id.cl_store:
            case R.id.l_store:
            case R.id.l_storetuijian_more:
                StoreDetailActivity.load(myContext, goodDetailBean.getStore_id());
                break;
        }
    }

    /**
     * Asks the server whether the signed-in user has collected this product and updates the flag
     * and views. A response without a readable int "flag" is caught and leaves the previous state.
     */
    private void checkCollect() {
        getLoadingDialog(false).showLoadingDialogNomessage();
        callManager.post("goods/checkGoodsCollect",
                new KHttpParam()
                        .add("goodsId", goodDetailBean.getId()),
                new CallManager.OnResponseListener() {
                    @Override
                    public void onResponse(ResponseBean bean) {
                        hideLoadingDialog();
                        if (bean.isSuccess()) {
                            try {
                                goodDetailBean.setCollectFlag(bean.dataToObject().getIntValue("flag"));
                                onCollectFlag(goodDetailBean.getCollectFlag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Asks the server whether the signed-in user follows this store, stores the string "flag"
     * through setCollectStoreFlag, and redraws the follow views from isStoreCollect.
     */
    private void checkStoreFocus() {
        getLoadingDialog(false).showLoadingDialogNomessage();
        callManager.post("goods/checkStoreCollect",
                new KHttpParam()
                        .add("storeId", goodDetailBean.getStore_id()),
                new CallManager.OnResponseListener() {
                    @Override
                    public void onResponse(ResponseBean bean) {
                        hideLoadingDialog();
                        if (bean.isSuccess()) {
                            try {
                                goodDetailBean.setCollectStoreFlag(bean.dataToObject().getString("flag"));
                                onStoreCollectFlag(goodDetailBean.isStoreCollect());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Sends collectFlag "2" when the store is currently followed and "1" when it is not. Only
     * after success does it flip the local state and redraw the follow views the same way
     * onStoreCollectFlag does; on failure the server message is toasted and the state is
     * unchanged.
     */
    private void focusStore() {
        callManager.post("store/storeCollect",
                new KHttpParam()
                        .add("storeId", goodDetailBean.getStore_id())
                        .add("collectFlag", goodDetailBean.isStoreCollect() ? "2" : "1"),
                bean -> {
                    if (bean.isSuccess()) {
                        goodDetailBean.collectStore(!goodDetailBean.isStoreCollect());
                        if (goodDetailBean.isStoreCollect()) {
                            tvStoreFocus.setText("已关注");
                            ivStoreFocus.setVisibility(View.GONE);
                        } else {
                            tvStoreFocus.setText("关注");
                            ivStoreFocus.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToastS(bean.msg);
                    }
                }
        );
    }

    private void collect() {
        getLoadingDialog(false).showLoadingDialogNomessage();
        // Toggles between 0 and 1: a current flag of 0 sends 1 to collect and a current flag of 1
        // sends 0 to uncollect. The new flag is stored only after the server accepts it.
        int flag = 1 - goodDetailBean.getCollectFlag();
        callManager.post("goods/goodsCollect",
                new KHttpParam()
                        .add("goodsId", goodDetailBean.getId())
                        .add("collectFlag", flag + ""),
                new CallManager.OnResponseListener() {
                    @Override
                    public void onResponse(ResponseBean result) {
                        hideLoadingDialog();
                        if (result.isSuccess()) {
                            goodDetailBean.setCollectFlag(flag);
                            onCollectFlag(goodDetailBean.getCollectFlag());
                        } else if (result.needLogin()) {
                            LoginActivity.login(myContext, null, true);
                        }
                    }
                });
    }

    /**
     * Opens chat for this product's store id; callers make sure the user is signed in first.
     */
    private void chat() {
        KefuChatActivity.start(myContext, goodDetailBean.getStore_id());
    }


    /**
     * Purchase deferred until login returns with request code 1000; null when nothing is pending.
     */
    Runnable buyRunnable;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login the collect and follow flags are re-read because they depend on the user,
        // and then any deferred purchase runs.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            //登录返回
            checkCollect();
            checkStoreFocus();
            if (buyRunnable != null) {
                buyRunnable.run();
                // Clearing it after one run keeps a later login result from repeating the same
                // purchase.
                buyRunnable = null;
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            checkCollect();
            checkStoreFocus();
            chat();
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            checkCollect();
            checkStoreFocus();
        }
    }

    /**
     * Posts the product to the cart endpoint, both for adding to the cart and for an immediate
     * purchase. The sku and tips are either both present or both null, and tips must follow the
     * order of getGoodsAttrList.
     */
    private void buy(GoodDetailBean.GoodsAttrValueListBean sku, List<String> tips, final int count, boolean addToCart) {
        String tip = "";
        if (sku != null) {
            // Pairs each attribute name with the chosen value at the same index. Attributes Color
            // and Size with values Red and L give "Color:Red Size:L", and the trailing space is
            // trimmed after the loop.
            for (int i = 0; i < tips.size(); i++) {
                tip += goodDetailBean.getGoodsAttrList().get(i).getName() + ":" + tips.get(i) + " ";
            }
            if (tip.endsWith(" ")) {
                tip = tip.substring(0, tip.length() - 1);
            }
        }

        getLoadingDialog(false).showLoadingDialogNomessage();
        KHttpParam params = new KHttpParam();
        params.add("type", "goods");
        params.add("goodsId", goodDetailBean.getId());
        if (sku != null) {
            params.add("goodsAttrId", sku.getId()); //id
            params.add("goodsAttrName", tip);
        } else {
            params.add("goodsAttrId", ""); //id
            params.add("goodsAttrName", "");
        }
        params.add("cartNum", count + ""); //数量
        params.add("isNew", addToCart ? "0" : "1"); //1=直接购买
        // The price comes from the chosen SKU when there is one; otherwise the product's own price
        // is sent.
        if (sku != null) {
            params.add("price", sku.getSj());
        } else {
            params.add("price", goodDetailBean.getPrice());
        }
        callManager.post("pay/addShopCar", params, result -> {
            hideLoadingDialog();
            if (result.isSuccess()) {
                // Adding to the cart only toasts and posts a reload-cart event so other screens
                // refresh their cart.
                if (addToCart) {
                    showToastS(result.msg);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MESSAGE_RELOAD_CART, null));
                } else {
                    // An immediate purchase wraps the returned item in a single store entry with
                    // this product's store name, id and logo, and passes that one-item list to
                    // order confirmation with the VIP flag. A null item toasts an error and stops.
                    HomeCartBean.GoodBean bean = result.dataToObject(HomeCartBean.GoodBean.class);
                    if (bean == null) {
                        showToastS("出了点问题");
                        return;
                    }
                    List<HomeCartBean> list = new ArrayList<>();
                    HomeCartBean bean1 = new HomeCartBean();
                    bean1.setShopName(goodDetailBean.getShopName());
                    bean1.setStoreId(goodDetailBean.getStore_id());
                    bean1.setStoreLogo(goodDetailBean.getLogo());
                    bean.setGoods_name(goodDetailBean.getGoods_name());
                    List<HomeCartBean.GoodBean> list1 = new ArrayList<>();
                    list1.add(bean);
                    bean1.setList(list1);
                    list.add(bean1);
                    ConfirmOrderActivtiy.load(myContext, goodDetailBean.getIsVip(), list);
                }
            } else {
                showToastS(result.msg);
                // Flag -1 means the session is not valid, so login opens after the toast, without
                // a request code and without retrying the purchase.
                if (result.flag == -1) {
                    LoginActivity.login(myContext, null, false);
                }
            }
        });
    }

    /**
     * Banner page holder: binds each slider string from slider2Array into the item's iv_pic view.
     */
    class DetailSliderHolder extends Holder<String> {
        ImageView imageView;

        public DetailSliderHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_pic);
        }

        /**
         * Each page's string is handed to KImageLoader as the image source for that page.
         */
        @Override
        public void updateUI(String data) {
            KImageLoader.get().display(data, imageView);
        }
    }
}
