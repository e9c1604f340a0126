/*
 * Bottom part of a store page: categories on the left and a two-column goods grid paged 20 at a
 * time. loadMainCat fetches the categories, puts an "all" entry with an empty id first and loads
 * its goods. Tapping a category or a sort filter starts a fresh loadGoods, while reaching the end
 * appends the next page. Sorting lives in type, orderBy and currentIndex and goes with every
 * request. canSlide tells callers whether the grid is at its top or can still scroll sideways.
 */
package vip.lddsc.ldd.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.store.adapter.StoreCatAdapter;
import vip.lddsc.ldd.store.adapter.StoreGoodsAdapter;
import vip.lddsc.ldd.store.bean.StoreCatBean;
import vip.lddsc.ldd.store.bean.StoreGoodBean;

public class StoreBottomFragment extends BaseFragment {

    /**
     * Values sent as the type parameter of goods requests, one per sort filter.
     */
    public static final String TYPE_MAIN = "main";
    public static final String TYPE_SALES = "sales";
    public static final String TYPE_PRICE = "price";
    /**
     * Values sent as flag; 3 minus either gives the other, which the price toggle uses.
     */
    public static final int ORDER_ASC = 1;
    public static final int ORDER_DESC = 2;
    /**
     * Store whose categories and goods are loaded, read from the "sid" argument in onCreate.
     */
    private String storeId;

    @BindView(R.id.tv_filter_all)
    TextView tvFilterAll;
    @BindView(R.id.tv_filter_sales)
    TextView tvFilterSales;
    @BindView(R.id.tv_filter_price)
    TextView tvFilterPrice;
    @BindView(R.id.iv_price_order)
    ImageView ivPriceOrder;
    @BindView(R.id.l_filter_price)
    LinearLayout lFilterPrice;
    @BindView(R.id.l_filter)
    LinearLayout lFilter;
    @BindView(R.id.rcv_left)
    RecyclerView rcvLeft;
    @BindView(R.id.rcv_sub)
    RecyclerView rcvSub;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;

    StoreCatAdapter catAdapter;
    StoreGoodsAdapter goodsAdapter;

    CallManager callManager = CallManager.get();
    int page = 1;
    int pageSize = 20;
    // Counts the fresh loads, so a reply to an earlier one is known.
    int query = 0;

    int orderBy = ORDER_DESC;
    String type = TYPE_MAIN;
    /**
     * Active filter: 0 all, 1 sales, 2 price; tapping the active all or sales filter does nothing.
     */
    int currentIndex = 0;

    /**
     * The store id travels in the arguments Bundle under "sid", so onCreate can read it back, also
     * after the fragment is recreated.
     */
    public static StoreBottomFragment newInstance(String storeId){
        Bundle bundle = new Bundle();
        bundle.putString("sid", storeId);
        StoreBottomFragment fragment = new StoreBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not built through newInstance, and this line
        // then throws.
        storeId = getArguments().getString("sid");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // A category tap starts a fresh load for it, resetting the page and the query counter.
        catAdapter = new StoreCatAdapter(getActivity(), (adapter, view1, position, data)->{
            String cid = ((StoreCatBean)data).getId();
            loadGoods(cid, false);
        });
        rcvLeft.setAdapter(catAdapter);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rcvSub.setLayoutManager(manager);
        goodsAdapter = new StoreGoodsAdapter(getActivity());
        rcvSub.setAdapter(goodsAdapter);
        loadMainCat();
        goodsAdapter.setOnAdapterViewClickListener((adapter1, view1, position, data)->{
            StoreGoodBean sb = (StoreGoodBean) data;
            GoodDetailActivity.loadGood(getActivity(), sb);
        });
        // Load more only runs once a category is selected; until then it only closes its
        // indicator. page is advanced here, because loadGoods only resets it.
        srf.setOnLoadMoreListener(refreshLayout -> {
            if(catAdapter.getSelected()!=null){
                page++;
                loadGoods(catAdapter.getSelected().getId(), true);
            }else{
                refreshLayout.finishLoadMore();
            }
        });
        // Pull to refresh is switched off; only load more is used.
        srf.setEnableRefresh(false);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_store_bottom;
    }


    /**
     * 判断是否可以滑动
     * @param direction
     * @return
     */
    public boolean canSlide(int direction) {
        // For direction 1 the result is false while the first fully visible goods item is past
        // position 0; with no fully visible item the position is -1 and the result is true. Any
        // other direction reports whether the grid can still scroll right.
        if(direction==1){
            GridLayoutManager manager = (GridLayoutManager) rcvSub.getLayoutManager();
            int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();
            if(firstItemPosition>0){
                //列表未滚动到顶部
                return false;
            }
        }else{
            return rcvSub.canScrollHorizontally(1);
        }
        return true;
    }

    /**
     * 加載主分類
     */
    private void loadMainCat(){
        // The server's categories get an "all" entry with an empty id at index 0, which is then
        // loaded and selected first.
        callManager.post("store/getStoreGoodsCatList", new KHttpParam().add("id", storeId), bean->{
            if(bean.isSuccess()){
                List<StoreCatBean> list = bean.dataToArray(StoreCatBean.class);
                //加一個全部
                StoreCatBean bean0 = new StoreCatBean();
                bean0.setId("");
                bean0.setName("全部");
                list.add(0, bean0);
                catAdapter.reset(list);
                if(catAdapter.getItemCount()>0){
                    loadGoods(catAdapter.getItemAt(0).getId(), false);
                    catAdapter.setSelectedIndex(0);
                }
            }else{
                showToastS(bean.msg);
            }
        });
    }
    private void loadGoods(String catId, boolean loadMore){
        // A fresh load returns to page 1, raises query and empties the grid at once, before the
        // reply arrives.
        if(!loadMore){
            page = 1;
            query++;
            goodsAdapter.reset(null);
        }
        // Load more leaves query unchanged, so its reply is kept unless a fresh load started in
        // between.
        int thisQuery = query;
        KHttpParam param = new KHttpParam();
        param.add("storeId", storeId).add("catId", catId).add("type", type).add("flag", orderBy+"")
                .add("page", page+"").add("pageSize", pageSize+"");
        callManager.post("store/getStoreGoodsList", param, bean ->{
            // The indicator closes before the staleness check, so it also closes when a reply is
            // dropped.
            if(loadMore){
                srf.finishLoadMore();
            }else{
                srf.finishRefresh();
            }
            // A reply to a category or filter left since then is dropped.
            if(thisQuery!=query){
                return;
            }
            if(bean.isSuccess()){
                if(loadMore){
                    goodsAdapter.add(bean.dataToArray(StoreGoodBean.class));
                }else {
                    goodsAdapter.reset(bean.dataToArray(StoreGoodBean.class));
                }
            }else{
                // Undoes the page++ from the load-more listener, so the same page is asked for
                // next time.
                if(loadMore) page--;
                showToastS(bean.msg);
            }
        });
    }

    @OnClick({R.id.tv_filter_all, R.id.tv_filter_sales, R.id.tv_filter_price, R.id.l_filter_price})
    public void onViewClicked(View view) {
        // Filters do nothing until a category is selected, since every branch reloads that
        // category's goods.
        if (catAdapter.getSelected() == null) return;
        switch (view.getId()) {
            case R.id.tv_filter_all:
                if(currentIndex==0){
                    return;
                }
                // Choosing all resets sorting to main, descending, recolors the labels and
                // restores the neutral price arrow before reloading.
                currentIndex=0;
                type = TYPE_MAIN;
                orderBy = ORDER_DESC;
                tvFilterAll.setTextColor(getResources().getColor(R.color.colorAccent));
                tvFilterSales.setTextColor(getResources().getColor(R.color.textColor666));
                tvFilterPrice.setTextColor(getResources().getColor(R.color.textColor666));
                ivPriceOrder.setImageResource(R.drawable.img_priceorder_normal);
                loadGoods(catAdapter.getSelected().getId(),false);
                break;
            case R.id.tv_filter_sales:
                if(currentIndex==1){
                    return;
                }
                currentIndex=1;
                type = TYPE_SALES;
                orderBy = ORDER_DESC;
                tvFilterAll.setTextColor(getResources().getColor(R.color.textColor666));
                tvFilterSales.setTextColor(getResources().getColor(R.color.colorAccent));
                tvFilterPrice.setTextColor(getResources().getColor(R.color.textColor666));
                ivPriceOrder.setImageResource(R.drawable.img_priceorder_normal);
                loadGoods(catAdapter.getSelected().getId(),false);
                break;
        }
        // Price has its own switch, so both the price text and its container run the same toggle.
        switch (view.getId()) {
            case R.id.tv_filter_price:
            case R.id.l_filter_price:
                type = TYPE_PRICE;
                tvFilterAll.setTextColor(getResources().getColor(R.color.textColor666));
                tvFilterSales.setTextColor(getResources().getColor(R.color.textColor666));
                tvFilterPrice.setTextColor(getResources().getColor(R.color.colorAccent));
                // Entering price sort starts ascending; each repeat tap flips the order, e.g. 3 -
                // 1 = 2, then 3 - 2 = 1, with the arrow icon following.
                if(currentIndex!=2){
                    currentIndex=2;
                    orderBy=ORDER_ASC;
                    ivPriceOrder.setImageResource(R.drawable.img_priceorder_u);
                }else {
                    orderBy = 3 - orderBy;
                    ivPriceOrder.setImageResource(orderBy == ORDER_ASC ? R.drawable.img_priceorder_u : R.drawable.img_priceorder_d);
                }
                loadGoods(catAdapter.getSelected().getId(),false);
                break;
        }
    }
}
