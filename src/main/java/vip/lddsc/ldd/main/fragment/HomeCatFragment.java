/*
 * Shows one top-level category's page: a five-column grid of its sub-categories, a looping banner
 * and a two-column goods list with pull-to-refresh. The category comes in through the argument
 * bundle set by newInstance and read in onCreate, so every loader depends on onCreate having run.
 * initView wires the adapters and calls loadAll, which sends three independent requests whose
 * callbacks fill their views in whatever order they return. Goods loading chains a second request,
 * and its results are merged into the first list before it reaches the adapter.
 */
package vip.lddsc.ldd.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.catagory.CatagoryProductsActivity;
import vip.lddsc.ldd.catagory.PopupCategory;
import vip.lddsc.ldd.catagory.bean.CatBean;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.main.HomeMainBannerHolder;
import vip.lddsc.ldd.main.adapter.HomeCatGoddsAdapter;
import vip.lddsc.ldd.main.adapter.HomeSubCatAdapter;
import vip.lddsc.ldd.main.bean.HomeBannerBean;
import vip.lddsc.ldd.main.bean.HomeMainHotBean;
import vip.lddsc.ldd.main.bean.HomeThirdCatBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

public class HomeCatFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate; it is null before that, and each loader dereferences
     * it.
     */
    CatBean catBean;

    @BindView(R.id.rcv_cat)
    RecyclerView rcvCat;

    @BindView(R.id.banner)
    ConvenientBanner banner;

    @BindView(R.id.rcv_goods)
    RecyclerView rcvGoods;

    @BindView(R.id.srf)
    SmartRefreshLayout srf;

    CallManager callManager = CallManager.get();

    HomeSubCatAdapter subCatAdapter;

    HomeCatGoddsAdapter homeCatGoddsAdapter;

    /**
     * Set the first time the fragment becomes visible after being hidden, so that reveal triggers
     * one extra reload and later ones do not.
     */
    boolean isLoad = false;

    /**
     * The bean travels as a Serializable in the arguments so it comes back with the fragment; the
     * key must match the one read in onCreate.
     */
    public static HomeCatFragment newInstance(
            CatBean catBean
    ) {
        Bundle bundle = new Bundle();
        HomeCatFragment fragment = new HomeCatFragment();
        bundle.putSerializable("catbean", catBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_cat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catBean = (CatBean) getArguments().getSerializable("catbean");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible counts. HomeFragment switches tabs by hide and show, so the
        // first reveal reloads everything once more after the load started in initView; later
        // reveals reload only through pull-to-refresh.
        if (hidden == false) {
            if (!isLoad) {
                isLoad = true;
                loadAll();
            }
        }
    }

    private PopupCategory popupCat;
    private PopupWindow catWindow;

    private void popupCategory(String catid) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_all_subcategory, null);
        catWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//对应的窗口大小

        //设置窗口的属性等等
        catWindow.setBackgroundDrawable(new ColorDrawable(Color.rgb(0xff, 0xff, 0xff)));
        catWindow.setFocusable(true);
        catWindow.setOutsideTouchable(true);
        catWindow.setAnimationStyle(R.style.PopupWindowFadeAnimationStyle);
        catWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.RIGHT, 0, 0);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);

        catWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catWindow.dismiss();
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        subCatAdapter = new HomeSubCatAdapter(getActivity(),
                new BaseAdapter.OnAdapterViewClickListener() {
                    @Override
                    public void onAdapterViewClick(RecyclerView.Adapter adapter, View view, int position, Object tag) {
                        // The tag is the clicked sub-category. The extra entry whose id is "all",
                        // appended by loadSubCat, opens a category popup for its parent instead of
                        // a product list.
                        HomeThirdCatBean bean = (HomeThirdCatBean) tag;
                        if ("all".equals(bean.getId())) {
                            popupCat = new PopupCategory(getActivity(), bean.getPid());
                        } else {
                            CatagoryProductsActivity.load(getActivity(), "category",
                                    bean.getId());
                        }
                    }
                });
        // Five columns; with the cap in loadSubCat, at most ten cells appear, which is two full
        // rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5,
                GridLayoutManager.VERTICAL, false);
        rcvCat.setLayoutManager(manager);
        rcvCat.setAdapter(subCatAdapter);

        homeCatGoddsAdapter = new HomeCatGoddsAdapter(getActivity());
        GridLayoutManager goodsmanager = new GridLayoutManager(getActivity(), 2,
                GridLayoutManager.VERTICAL, false);
        rcvGoods.setLayoutManager(goodsmanager);
        rcvGoods.setAdapter(homeCatGoddsAdapter);
        // The tag carries the clicked goods bean, which goes straight to the detail screen.
        homeCatGoddsAdapter.setOnAdapterViewClickListener((adapter, view1, position, tag) -> {
            BaseGoodBean bean = (BaseGoodBean) tag;
            GoodDetailActivity.loadGood(getActivity(), bean);
        });

        srf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reruns all three loads, but only the goods response stops the refresh
                // indicator.
                loadAll();
            }
        });
        loadAll();
    }

    /**
     * The three requests go out together with no ordering between responses; each callback updates
     * only its own view.
     */
    private void loadAll() {
        loadSubCat(catBean.getId());
        loadBanner();
        loadGoods();
    }

    private void loadSubCat(String pid) {
        callManager.post("cate/getThirdCateList",
                new KHttpParam()
                        .add("id", pid), new CallManager.OnResponseListener() {
                    @Override
                    public void onResponse(ResponseBean bean) {
                        if (bean.isSuccess()) {
                            List<HomeThirdCatBean> list = bean.dataToArray(HomeThirdCatBean.class);
                            // More than nine results are cut to the first nine plus an "all" entry
                            // that carries the current category as parent id, so 14 results become
                            // 10 cells. Nine or fewer are shown as they are, with no "all" entry.
                            if (list.size() > 9) {
                                list = list.subList(0, 9);
                                HomeThirdCatBean bean1 = new HomeThirdCatBean();
                                bean1.setId("all");
                                bean1.setPid(catBean.getId());
                                bean1.setName("全部");
                                list.add(bean1);
                            }
                            subCatAdapter.reset(list);
                        } else {
                            // On failure the server message is shown and the previous grid stays
                            // in place.
                            showToastS("加载失败:" + bean.msg);
                        }
                    }
                });
    }

    /**
     * Inserts the promoted items into beans in place, cycling through them at every seventh index
     * of the growing list, counted after earlier insertions. With 10 beans and 2 promoted items it
     * inserts at 0 (size 11) and 7 (size 12); the next round wants 14, which exceeds 12, so it
     * stops. With 30 beans the inserts land at 0, 7, 14, 21, 28 and 35. An index equal to the size
     * appends.
     */
    private void insert_ztc_products(List<HomeMainHotBean> beans, List<HomeMainHotBean> ztcBeans) {
        // With no promoted items the loop below would never insert or reach its size check, so an
        // empty list returns here.
        if (ztcBeans.size() == 0) return;
        int offset = 0;
        while (true) {
            for (int i = 0; i < ztcBeans.size(); i++) {
                int insertPosition = 7 * i + offset;
                if (insertPosition > beans.size()) return;
                beans.add(insertPosition, ztcBeans.get(i));
            }
            offset += ztcBeans.size() * 7;
        }
    }


    private void loadGoods() {
        KHttpParam param = new KHttpParam();
        param.add("cat", catBean.getId());
        callManager.post("https://shop.example/api/get_cat_recommend_list.php", param, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean bean) {
                // The refresh indicator stops on any response, success or not; a failed response
                // leaves the old goods list shown.
                srf.finishRefresh();
                if (bean.isSuccess()) {
                    List<HomeMainHotBean> homeMainHotBeans = bean.dataToArray(HomeMainHotBean.class);
                    // Builds a comma-separated id list: ids 5, 8 and 9 give "5,8,9" once the
                    // trailing comma is cut.
                    String idlist = "";
                    for (int i = 0; i < homeMainHotBeans.size(); i++) {
                        String id = homeMainHotBeans.get(i).getId();
                        idlist += id + ",";
                    }
                    if (idlist.length() > 0) {
                        idlist = idlist.substring(0, idlist.length() - 1);
                        // The same param object still holds the category and now also carries the
                        // ids, so the second request sends both.
                        param.add("goods", idlist);
                        callManager.post("https://shop.example/api/ztc_goods_as_BaseGoodBean.php", param, new CallManager.OnResponseListener() {
                            @Override
                            public void onResponse(ResponseBean responseBean) {
                                // If the second request fails, the plain list is still shown, only
                                // without promoted items.
                                if (responseBean.isSuccess()) {
                                    List<HomeMainHotBean> ztcBeans = responseBean.dataToArray(HomeMainHotBean.class);
                                    insert_ztc_products(homeMainHotBeans, ztcBeans);
                                }
                                homeCatGoddsAdapter.reset(homeMainHotBeans);
                            }
                        });
                    } else {
                        // With no goods the second request is skipped and the adapter is reset
                        // with the empty list.
                        homeCatGoddsAdapter.reset(homeMainHotBeans);
                    }
                }
            }
        });
    }

    private void loadBanner() {
        KHttpParam param = new KHttpParam();
        param.add("catId", catBean.getId());
        callManager.post("scrocomment/CatIdScro", param, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean bean) {
                if (bean.isSuccess()) {
                    List<HomeBannerBean> list = bean.dataToArray(HomeBannerBean.class);
                    // An empty or missing banner list hides the banner, a later one with pages shows
                    // it again. A failed request leaves it unchanged.
                    if (list != null && list.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        // Pages come from a second parse of the same response; the click handler
                        // looks up the tapped page by position in list, the first parse.
                        banner.setPages(new CBViewHolderCreator() {
                                            @Override
                                            public Holder createHolder(View itemView) {
                                                return new HomeMainBannerHolder(itemView);
                                            }

                                            @Override
                                            public int getLayoutId() {
                                                return R.layout.home_main_banner_item;
                                            }
                                        }, bean.dataToArray(HomeBannerBean.class));
                        banner.setPageIndicator(new int[]{R.drawable.banner_indicator_unselected,
                                R.drawable.banner_indicator_selected});
                        // Pages advance every three seconds and wrap from last to first.
                        banner.setCanLoop(true);
                        banner.startTurning(3000L);
                        banner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                HomeBannerBean bean = list.get(position);
                                // A banner without a goods id does nothing when tapped.
                                if (bean.getGoods_id() != null) GoodDetailActivity.loadGood(getActivity(), bean.getGoods_id());
                            }
                        });
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
