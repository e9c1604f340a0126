/*
 * Builds the home tab from three parts: an auto-turning banner, a five-column row of shortcut
 * entries and a two-column grid of recommended goods that pull-to-refresh reloads. An entry tap
 * switches on the entry's id. Entries that need an account start LoginActivity with request code
 * 1000 and a tag, and onActivityResult reads that tag back to open the intended screen once the
 * user is logged in. loadHot fetches the recommended goods and then a list of promoted goods,
 * which insert_ztc_products splices into the first list before the adapter is reset.
 */
package vip.lddsc.ldd.main.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.dailysign.DailySignActivity;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.goods.Goods99Activity;
import vip.lddsc.ldd.goods.MyCollectionsActivity;
import vip.lddsc.ldd.goods.NewGoodsActivity;
import vip.lddsc.ldd.goods.VIPGoodsActivity;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.main.HomeMainBannerHolder;
import vip.lddsc.ldd.main.adapter.EnterAdapter;
import vip.lddsc.ldd.main.adapter.HomeMainHotAdapter;
import vip.lddsc.ldd.main.bean.HomeBannerBean;
import vip.lddsc.ldd.main.bean.HomeEnterBean;
import vip.lddsc.ldd.main.bean.HomeMainHotBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.public_welfare.PublicWelfareActivity;
import vip.lddsc.ldd.store.StoreDetailActivity;
import vip.lddsc.ldd.web.KWebActivity;
import vip.lddsc.ldd.web.KWebShearActivity;

public class HomeMainFragment extends BaseFragment {
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.rcv_enter)
    RecyclerView rcvEnter;
    @BindView(R.id.rcv_hot)
    RecyclerView rcvHot;
    EnterAdapter enterAdapter;
    HomeMainHotAdapter homeMainHotAdapter;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    CallManager callManager = CallManager.get();

    List<HomeBannerBean> homeBannerBeanList = new ArrayList<>();

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);

        // Five columns with five entries gives a single row of shortcuts.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5, RecyclerView.VERTICAL, false);
        rcvEnter.setLayoutManager(layoutManager);
        enterAdapter = new EnterAdapter(getActivity());
        // Entries are added in display order; the first argument is the id the click switch tests,
        // so position and id differ, e.g. the second entry has id 5.
        enterAdapter.add(new HomeEnterBean(0, R.drawable.img_homemain_vip, "加入SVIP"));
        enterAdapter.add(new HomeEnterBean(5, R.drawable.quwu_store, "娶物自营"));
        enterAdapter.add(new HomeEnterBean(2, R.drawable.img_homemain_sign, "钻石签到"));
        enterAdapter.add(new HomeEnterBean(6, R.drawable.img_heart, "娶物爱心"));
        enterAdapter.add(new HomeEnterBean(4, R.drawable.img_homemain_stzs, "送ta钻石"));
        rcvEnter.setAdapter(enterAdapter);
        enterAdapter.setOnAdapterViewClickListener((adapter, view, position, item) -> {
            HomeEnterBean enterBean = (HomeEnterBean) item;
            switch (enterBean.id) {
                case 0://加入vip
                    // Logged-out users are sent to login; the tag passed with the request is
                    // matched again in onActivityResult.
                    if (LDDApp.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), VIPGoodsActivity.class));
                    } else {
                        // 需要登录
                        LoginActivity.login(HomeMainFragment.this, 1000, "vip", true);
                    }
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), NewGoodsActivity.class));
                    break;
                case 2://签到
                    if (LDDApp.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), DailySignActivity.class));
                    } else {
                        // 需要登录
                        LoginActivity.login(HomeMainFragment.this, 1000, "signin", true);
                    }
                    break;
                case 3:
                    if (LDDApp.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), MyCollectionsActivity.class));
                    } else {
                        // 需要登录
                        LoginActivity.login(HomeMainFragment.this, 1000, "99", true);
                    }
                    break;
                case 4://送ta钻石
                    if (LDDApp.getInstance().isLogin()) {
                        // The share link carries the logged-in user's invite id as its code
                        // parameter.
                        String shearUrl = "https://shop.example/share.php?code="+getApp().userBean.getInvite_id();
                        KWebShearActivity.load(getActivity(), shearUrl, "分享", "", false, "");
                    } else {
                        // 需要登录
                        LoginActivity.login(HomeMainFragment.this, 1000, "songtazuanshi", true);
                    }
                    break;
                case 5: //娶物自营
                    // The store page opens store id "1" and needs no login.
                    StoreDetailActivity.load(getActivity(), "1");
                    break;
                case 6: //娶物爱心
                    if (LDDApp.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), PublicWelfareActivity.class));
                    } else {
                        // 需要登录
                        LoginActivity.login(HomeMainFragment.this, 1000, "public_welfare", true);
                    }
                    break;
            }
        });


        GridLayoutManager hotLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        rcvHot.setLayoutManager(hotLayoutManager);
        homeMainHotAdapter = new HomeMainHotAdapter(getActivity());
        rcvHot.setAdapter(homeMainHotAdapter);
        homeMainHotAdapter.setOnAdapterViewClickListener((adapter, view, position, item) -> {
            BaseGoodBean data = (BaseGoodBean) item;
            GoodDetailActivity.loadGood(getActivity(), data);
            // The detail screen opens first either way. Only goods with ad_flag "1" also report
            // the click, sending the good's id, its store id and the user id, or an empty string
            // when logged out.
            if ("1".equals(data.ad_flag)) {
                CallManager callManager = new CallManager();
                KHttpParam param = new KHttpParam();
                param.add("id", data.id);
                param.add("store_id", data.store_id);
                param.add("user", LDDApp.getInstance().isLogin() ? LDDApp.getInstance().userBean.getId() : "");
                callManager.post("https://shop.example/api/ztc_clicked.php", param, response -> {
                    if (response.isSuccess()) ;
                });
            }
        });

        // A refresh reloads only the recommended goods, not the banner; load-more is turned off
        // because this list is not paged.
        srf.setOnRefreshListener(refreshLayout -> loadHot());
        srf.setEnableLoadMore(false);
        loadHot();
        loadBanner();
    }

    /**
     * Inserts the promoted products into the goods list at steps of seven, repeating until the list ends.
     */
    private void insert_ztc_products(List<HomeMainHotBean> goods, List<HomeMainHotBean> ztc_products) {
        // Insertion index for the start of the current round of promoted goods.
        int cur_pos = 0;

        // An empty promoted list must return here: otherwise cur_pos would never advance and the
        // loop would never end.
        if (ztc_products.size() == 0) {
            return;
        }

        while (true) {
            for (int i = 0; i < ztc_products.size(); i++) {
                // Positions count the promoted goods already inserted, since each add shifts later
                // items. Example: 10 goods with promoted [A, B] put A at 0 and B at 7, making the
                // size 12.
                int index = cur_pos + i * 7;
                // An index equal to the size is allowed and appends at the end; an index past the
                // end stops the whole insertion, even partway through a round.
                if (index > goods.size()) {
                    return;
                }
                goods.add(index, ztc_products.get(i));
            }

            // A round spans n*7 positions for n promoted goods, so in the example the next round
            // starts at 14, which is past 12, and the method returns.
            cur_pos += ztc_products.size() * 7;
        }
    }

    private void loadHot() {
        callManager.post("goods/getGoodsRecommendList", null, response -> {
            // The refresh spinner stops on every response. When the first request fails, the grid
            // keeps its old items.
            srf.finishRefresh();
            if (response.isSuccess()) {
                List<HomeMainHotBean> goods = response.dataToArray(HomeMainHotBean.class);
                // The promoted request is made only after the recommended list succeeds, and the
                // adapter is reset in its callback, so the grid changes once after both responses.
                // If this request fails, the plain list is still shown.
                CallManager.get().post("https://shop.example/api/ztc_goods_as_BaseGoodBean.php", null, response2 -> {
                    if (response2.isSuccess()) {
                        List<HomeMainHotBean> ztc_goods = response2.dataToArray(HomeMainHotBean.class);
                        if (ztc_goods.size() > 0) {
                            insert_ztc_products(goods, ztc_goods);
                        }
                    }
                    homeMainHotAdapter.reset(goods);
                });
            }
        });
    }

    private void loadBanner() {
        callManager.post("scrocomment/MainScro", null, response -> {
            if (response.isSuccess()) {
                // This local list shadows the field of the same name; the banner click listener
                // below reads this local list.
                List<HomeBannerBean> homeBannerBeanList = response.dataToArray(HomeBannerBean.class);
                if (homeBannerBeanList != null && homeBannerBeanList.size() > 0) {
                    // The pages get a second parse of the same response, so a page position
                    // matches an index in the local list.
                    banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new HomeMainBannerHolder(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.home_main_banner_item;
                        }
                    }, response.dataToArray(HomeBannerBean.class));

                    banner.setPageIndicator(new int[]{R.drawable.banner_indicator_unselected, R.drawable.banner_indicator_selected});
                    banner.setCanLoop(true);
                    // Pages turn every 3000 ms and loop from the last page back to the first.
                    banner.startTurning(3000);
                    banner.setOnItemClickListener(position -> {
                        HomeBannerBean bannerBean = homeBannerBeanList.get(position);
                        // A banner without a goods id does nothing when tapped.
                        if(bannerBean.getGoods_id() != null) {
                            GoodDetailActivity.loadGood(getActivity(), bannerBean.getGoods_id());
                        }
                    });
                } else {
                    // An empty or missing list hides the banner; a failed request leaves the
                    // banner as it was.
                    banner.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry a loginTag extra are handled; the request code and the result
        // code are not checked.
        if (data == null) {
            return;
        }
        String loginTag = data.getStringExtra("loginTag");
        if (loginTag == null) {
            return;
        }

        // Nothing opens unless the login succeeded. Tag "99" opens Goods99Activity, and
        // "songtazuanshi" opens a share page in KWebActivity.
        if (LDDApp.getInstance().isLogin()) {
            if (loginTag.equals("signin")) {
                startActivity(new Intent(getActivity(), DailySignActivity.class));
            } else if (loginTag.equals("vip")) {
                startActivity(new Intent(getActivity(), VIPGoodsActivity.class));
            } else if (loginTag.equals("99")) {
                startActivity(new Intent(getActivity(), Goods99Activity.class));
            } else if (loginTag.equals("songtazuanshi")) {
                KWebActivity.load(getActivity(), "https://shop.example/index/share?inviteid=" + LDDApp.getInstance().getUserBean().getInvite_id(), "送ta钻石", null, false, null);
            } else if (loginTag.equals("public_welfare")) {
                startActivity(new Intent(getActivity(), PublicWelfareActivity.class));
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_main;
    }
}
