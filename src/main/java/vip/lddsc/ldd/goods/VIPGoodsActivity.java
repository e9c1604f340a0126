/*
 * Shows goods in a two-column grid, paged four at a time from "goods/getVipGoodsList" and drawn by
 * SVIPGoodsAdapter. Refresh and load-more gestures both go through load, which shares one page
 * counter: a refresh resets it to 1 and replaces the list, and load-more increments it and
 * appends. Tapping an item opens its detail page, and errors show only the server message.
 */
package vip.lddsc.ldd.goods;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.goods.adapter.SVIPGoodsAdapter;
import vip.lddsc.ldd.net.CallManager;

public class VIPGoodsActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    CallManager callManager = new CallManager();

    int page = 1;
    int pageSize = 4;
    SVIPGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipgoods);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        //标题栏
        kTitle = new KTitle(this, "SVIP商品");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);

        srl.setOnRefreshListener(refreshLayout -> {
            load(false);
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            load(true);
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        adapter = new SVIPGoodsAdapter(this);
        // The listener casts each item to BaseGoodBean, so the adapter must hand out that type as
        // its click data.
        adapter.setOnAdapterViewClickListener((adapter, view, position, data) -> {
            BaseGoodBean bean = (BaseGoodBean) data;
            GoodDetailActivity.loadGood(myContext,bean);
        });
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        load(false);
    }

    /**
     * isLoadMore picks the page step and the adapter call: page 2 shown plus load(true) sends
     * page=3 and appends, while load(false) sends page=1 and replaces. The dialog and the matching
     * spinner are closed in the callback before the result is checked.
     */
    private void load(boolean isLoadMore) {
        getLoadingDialog(false).show();
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        KHttpParam param = new KHttpParam();
        param.add("page", "" + page);
        param.add("pageSize", "" + pageSize);

        callManager.post("goods/getVipGoodsList", param, bean -> {
            hideLoadingDialog();
            if (isLoadMore) {
                srl.finishLoadMore();
            } else {
                srl.finishRefresh();
            }
            if (bean.isSuccess()) {
                List<BaseGoodBean> beans = bean.dataToArray(BaseGoodBean.class);
                if (!isLoadMore) {
                    this.adapter.reset(beans);
                } else {
                    this.adapter.add(beans);
                }
                // Reached for an empty first page and for the end of the list alike, after the
                // adapter has already been updated.
                if (beans == null || beans.size() == 0) {
                    showToastS("没有更多数据了~");
                }
            } else {
                showToastS(bean.msg);
            }
        });
    }
}
