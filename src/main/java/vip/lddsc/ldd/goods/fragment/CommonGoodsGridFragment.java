/*
 * Shows a two-column grid of goods loaded page by page from a server address set by the caller. It
 * supports pull-to-refresh and load-more. Tapping an item opens its detail screen. All loading
 * goes through load, which keeps the page counter in step with what the adapter holds.
 */
package vip.lddsc.ldd.goods.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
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

public class CommonGoodsGridFragment extends BaseFragment {
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.rcv_hot)
    RecyclerView rcvHot;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    /**
     * Must be set through setDataUrl before initView runs, because initView starts the first load
     * with this address.
     */
    public String DATA_URL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    CallManager callManager= CallManager.get();
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    CommonGoodsGridAdapter adapter;

    @Override
    public void initView(View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
        StatusbarUtil.fixPaddingTop(clTitle);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rcvHot.setLayoutManager(layoutManager);
        // Refresh reloads page 1 and load more asks the next page; load closes their indicator.
        srf.setOnRefreshListener(refreshLayout -> {
            load(false);
        });
        srf.setOnLoadMoreListener(refreshLayout -> load(true));

        adapter = new CommonGoodsGridAdapter(getActivity());
        rcvHot.setAdapter(adapter);

        adapter.setOnAdapterViewClickListener((adapter,view,postion,item)->{
            BaseGoodBean goodBean= (BaseGoodBean) item;
            GoodDetailActivity.loadGood(getActivity(),goodBean);
        });
        // Loads the first page as soon as the views are bound.
        load(false);
    }
    public void setDataUrl(String url){
        DATA_URL=url;
    }


    int page = 1;
    int pageSize = 20;
    private void load(boolean more) {
        getLoadingDialog(false).show();

        // The counter moves before the request. For example, on page 2, load-more asks for page 3.
        if (more) {
            page++;
        } else {
            page = 1;
        }


        KHttpParam params = new KHttpParam();

        params.add("page", page + "");
        params.add("pageSize", pageSize + "");
        // The loading dialog is shown on every call and hidden only in this response callback.
        callManager.post(DATA_URL, params, bean -> {
            hideLoadingDialog();
            if (more) {
                srf.finishLoadMore();
            } else {
                srf.finishRefresh();
            }
            if (bean.isSuccess()) {
                List list = bean.dataToArray(BaseGoodBean.class);
                // A refresh replaces the adapter contents, while load-more appends to them.
                if (!more)
                    adapter.reset(list);
                else {
                    adapter.add(list);
                }
                // An empty or null page still reaches the adapter before this notice is shown.
                if (list == null || list.size() == 0)
                    showToastS("没有更多数据了~");
            } else {
                // A failed load-more steps the counter back, so the same page is asked again next
                // time. For example, asking for 3 fails and the counter returns to 2. A failed
                // refresh keeps page 1.
                if (more) page--;
                showToastS(bean.msg);
            }
        });

    }
    @Override
    public int getLayoutID() {
        return R.layout.fragment_common_goods_grid;
    }
}
