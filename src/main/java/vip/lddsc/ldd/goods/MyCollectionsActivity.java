/*
 * Shows the user's collected goods in a two-column grid, fetched page by page from
 * "goods/getMyCollectGoods". Pull-to-refresh and load-more on the refresh layout both call load,
 * which keeps one page counter for every request: a refresh resets it to 1 and replaces the
 * adapter's list, while load-more advances it and appends. Tapping a grid item opens that good's
 * detail page. When the server says a login is needed, the login screen opens with request code
 * 1000, and a successful return reloads from page 1 through onActivityResult.
 */
package vip.lddsc.ldd.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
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
import vip.lddsc.ldd.goods.adapter.CommonGoodsGridAdapter;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.net.CallManager;

public class MyCollectionsActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    CallManager callManager = new CallManager();

    /**
     * Current page, starting at 1; only load changes it, and it does so before the request is
     * built.
     */
    int page = 1;
    int pageSize = 50;
    CommonGoodsGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodscollections);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        //标题栏
        kTitle = new KTitle(this, "收藏的商品");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);

        srl.setOnRefreshListener(refreshLayout -> {
            load(false);
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            load(true);
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        adapter = new CommonGoodsGridAdapter(this);
        adapter.setOnAdapterViewClickListener((adapter, view, position, data) -> {
            BaseGoodBean bean = (BaseGoodBean) data;
            GoodDetailActivity.loadGood(myContext, bean);
        });
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        load(false);
    }


    /**
     * isLoadMore chooses both the page step and the adapter call: with page 3 shown, load(true)
     * asks for page 4 and appends, while load(false) asks for page 1 and replaces. The callback
     * finishes the spinner named by the same flag, so each gesture's spinner is the one stopped.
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

        callManager.post("goods/getMyCollectGoods", param, bean -> {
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
                // An empty or missing page is still passed to reset or add first, so a refresh
                // with no results clears the grid before this toast appears.
                if (beans == null || beans.size() == 0) {
                    showToastS("没有更多数据了~");
                }
            } else {
                showToastS(bean.msg);
                // 1000 must match the request code checked in onActivityResult, or a successful
                // login would not reload the list.
                if(bean.needLogin()){
                    LoginActivity.login(myContext,1000,null,true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, so results from other screens do
        // not trigger a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            load(false);
        }
    }
}
