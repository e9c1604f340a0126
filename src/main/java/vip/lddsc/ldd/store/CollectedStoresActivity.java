/*
 * Lists the stores the user follows, 50 per page, and opens a store's detail page on tap. Pull to
 * refresh reloads page 1 and replaces the list; load more asks for the next page and appends it. A
 * reply needing login opens LoginActivity with request code 1000, and a successful return reloads
 * from page 1.
 */
package vip.lddsc.ldd.store;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.store.adapter.CollectedStoreAdapter;
import vip.lddsc.ldd.store.bean.StoreBean;

public class CollectedStoresActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    CollectedStoreAdapter adapter;
    /**
     * Page last requested; loadStores sets it before each call and steps it back when a load-more
     * call fails.
     */
    int page = 1;
    int pageSize = 50;
    CallManager callManager = CallManager.get();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collected_stores);
        ButterKnife.bind(this);
        kTitle = new KTitle(myContext, "关注店铺");
        showInNotchAndTranslucentStatusbar(kTitle.contentView, true, true);
        adapter = new CollectedStoreAdapter(myContext);
        rcv.setAdapter(adapter);
        adapter.setOnAdapterViewClickListener((adapter1, view, position, data) -> {
            StoreBean store = (StoreBean) data;
            StoreDetailActivity.load(myContext, store.getId());
        });
        loadStores(false);
        srl.setOnRefreshListener(refreshLayout -> {
            loadStores(false);
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            loadStores(true);
        });
    }

    private void loadStores(boolean loadMore){
        // Every reply, success or not, hides this dialog and closes the matching refresh or
        // load-more indicator.
        getLoadingDialog(false).show();
        // Load more advances the page before the request, e.g. 1 to 2; refresh always restarts at
        // 1.
        if(loadMore){
            page++;
        }else{
            page = 1;
        }
        KHttpParam param = new KHttpParam();
        param.add("page", page+"");
        param.add("pageSize", pageSize+"");
        callManager.post("store/getMyCollectStores", param, bean->{
            hideLoadingDialog();
            if(loadMore){
                srl.finishLoadMore();
            }else{
                srl.finishRefresh();
            }
            // The list reaches the adapter before the empty check, so an empty refresh result is
            // passed to reset before the toast.
            if(bean.isSuccess()){
                List<StoreBean> list = bean.dataToArray(StoreBean.class);
                if(!loadMore) {
                    adapter.reset(list);
                }else{
                    adapter.add(list);
                }
                if (list ==null || list.size()==0){
                    showToastS("没有更多数据了~");
                    return;
                }
            }else{
                // Undoing the increment makes the next load more ask for the same page, e.g. page
                // 2 fails and page returns to 1.
                if(loadMore) page--;
                showToastS(bean.msg);
                if(bean.needLogin()){
                    LoginActivity.login(myContext, 1000, null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000 && resultCode == RESULT_OK){
            //登录后再次刷新数据
            loadStores(false);
        }
    }
}
