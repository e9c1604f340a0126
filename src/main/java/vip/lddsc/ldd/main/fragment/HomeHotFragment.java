/*
 * Shows a paged two-column grid of hot goods with pull-to-refresh and load-more. initView binds
 * the views, pads the title bar below the status bar, routes both gestures to load, opens the
 * goods detail screen on an item tap and starts the first load. load keeps the current page in the
 * page field. A refresh resets the page to 1 and replaces the adapter's items, and a load-more
 * advances the page and appends the new items.
 */
package vip.lddsc.ldd.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.goods.adapter.CommonGoodsGridAdapter;
import vip.lddsc.ldd.net.CallManager;

public class HomeHotFragment extends BaseFragment {
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.rcv_hot)
    RecyclerView rcvHot;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    CallManager callManager = CallManager.get();
    CommonGoodsGridAdapter adapter;

    /**
     * One-based page number, changed in load before each request is sent; after a refresh and two
     * load-mores it is 3.
     */
    int page = 1;
    int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);
        StatusbarUtil.fixPaddingTop(clTitle);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        rcvHot.setLayoutManager(layoutManager);
        // Both gestures go through load; the flag picks between restarting at page 1 and appending
        // the next page.
        srf.setOnRefreshListener(refreshLayout -> load(false));
        srf.setOnLoadMoreListener(refreshLayout -> load(true));
        adapter = new CommonGoodsGridAdapter(getActivity());
        rcvHot.setAdapter(adapter);
        adapter.setOnAdapterViewClickListener((adapter, view, position, item) -> {
            BaseGoodBean hotGoodBean = (BaseGoodBean) item;
            GoodDetailActivity.loadGood(getActivity(), hotGoodBean);
        });

        load(false);
    }

    private void load(boolean isAdd) {
        getLoadingDialog(false).show();
        if (isAdd) {
            page++;
        } else {
            page = 1;
        }
        // Values are sent as strings, e.g. page "2" and pageSize "20" for the second load-more
        // page.
        KHttpParam param = new KHttpParam();
        param.add("page", page + "");
        param.add("pageSize", pageSize + "");
        callManager.post("goods/getHotGoodsList", param, response -> {
            hideLoadingDialog();
            // The gesture that started the load is the one finished, so the refresh header or the
            // load-more footer stops spinning on every response.
            if (isAdd) {
                srf.finishLoadMore();
            } else {
                srf.finishRefresh();
            }
            if (response.isSuccess()) {
                List<BaseGoodBean> goodList = response.dataToArray(BaseGoodBean.class);

                // A refresh replaces the list, so stale items from later pages do not stay after
                // pulling down.
                if (!isAdd) {
                    adapter.reset(goodList);
                } else {
                    adapter.add(goodList);
                }

                // An empty page still resets or extends the adapter before the toast; on refresh
                // this leaves the grid empty.
                if (goodList == null || goodList.size() == 0) {
                    showToastS("没有更多数据了~");
                }
            } else {
                // On failure the adapter is left unchanged and the server message is shown.
                showToastS(response.msg);
            }
        });

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_hot;
    }

}
