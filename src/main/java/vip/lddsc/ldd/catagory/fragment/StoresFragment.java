/*
 * Sets up a fragment holding a RecyclerView inside a SmartRefreshLayout, with arguments for a
 * category id and a sort order.
 */
package vip.lddsc.ldd.catagory.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;

public class StoresFragment extends BaseFragment {


    String order = "";
    String catId;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;

    /**
     * onCreate reads both keys back from getArguments, so the fragment must be built here to have
     * arguments.
     */
    public static StoresFragment newInstance(String catId,String order) {
        Bundle args = new Bundle();
        StoresFragment fragment = new StoresFragment();
        args.putString("order", order);
        args.putString("catId", catId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = getArguments().getString("order");
        catId = getArguments().getString("catId");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this,view);

        // Pull-to-refresh is turned off, leaving only load-more, and no adapter is attached to
        // rcv.
        srf.setEnableRefresh(false);
        srf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Finishing at once keeps the load-more footer from staying in its loading state.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_catagory_products_stores;
    }
}
