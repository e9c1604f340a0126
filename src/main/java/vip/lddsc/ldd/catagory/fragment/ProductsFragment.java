/*
 * Shows a category's or a search's products in two RecyclerViews that hold the same list: one is
 * linear and one is a two-column grid, and switchGrid chooses which is visible. newInstance stores
 * mode, argument and order in the arguments, and onCreate reads them back. initView then binds the
 * views, wires both adapters' clicks and calls load. load fetches the products, sorts them in
 * category mode, places promoted items at regular intervals and hands the list to both adapters. A
 * click on a promoted item also posts a click report before the detail screen opens.
 */
package vip.lddsc.ldd.catagory.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.catagory.CatagoryProductsActivity;
import vip.lddsc.ldd.catagory.adapter.ProductsAdapter;
import vip.lddsc.ldd.catagory.adapter.ProductsGridAdapter;
import vip.lddsc.ldd.catagory.bean.ProductBean;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

public class ProductsFragment extends BaseFragment {


    /**
     * Sort key from the arguments; only load's category branch applies it.
     */
    String order = "";
    @BindView(R.id.rcv)
    RecyclerView rcv;
    ProductsAdapter adapter;
    @BindView(R.id.rcv_container)
    RecyclerView rcvContainer;
    ProductsGridAdapter gridAdapter;
    /**
     * load_mode picks load's branch, either 'category' or 'search', and must not be null because
     * load calls equals on it first. load_arg is the category id or the search text.
     */
    String load_mode;
    String load_arg;
    @BindView(R.id.nothing_found)
    TextView tvNothingFound;

    /**
     * Use this factory rather than the constructor, because onCreate reads all three keys from
     * getArguments and would throw if no arguments were set.
     */
    public static ProductsFragment newInstance(String load_mode,String load_arg,String order) {
        Bundle args = new Bundle();
        ProductsFragment fragment = new ProductsFragment();
        args.putString("order", order);
        args.putString("load_mode", load_mode);
        args.putString("load_arg", load_arg);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both lists hold the same data, so switching only swaps visibility; call it only after
     * initView has bound the views.
     */
    public void switchGrid(boolean grid){
        if (grid){
            rcv.setVisibility(View.GONE);
            rcvContainer.setVisibility(View.VISIBLE);
        }
        else{
            rcv.setVisibility(View.VISIBLE);
            rcvContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = getArguments().getString("order");
        load_mode = getArguments().getString("load_mode");
        load_arg = getArguments().getString("load_arg");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // ButterKnife.bind fills rcv, rcvContainer and tvNothingFound through
        // ProductsFragment_ViewBinding, and every view access below depends on it.
        ButterKnife.bind(this,view);

        rcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ProductsAdapter(getActivity());
        rcv.setAdapter(adapter);


        // Both adapters receive every reset, so whichever view is shown is current.
        rcvContainer.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        gridAdapter = new ProductsGridAdapter(getActivity());
        rcvContainer.setAdapter(gridAdapter);

        // A ProductBean with ztc above zero triggers a click report carrying its id, store and
        // user. The detail screen opens right away without waiting for the response, and the
        // response's result is not used.
        adapter.setOnAdapterViewClickListener((adapter, v, position, object) -> {
            ProductBean bean = (ProductBean) object;
            BaseGoodBean goodBean = new BaseGoodBean();
            goodBean.setId(bean.id);
            goodBean.setStore_id(bean.store_id);
            if (bean.ztc>0){
                CallManager cm = new CallManager();
                KHttpParam param = new KHttpParam();
                param.add("id",bean.id);
                param.add("store_id",bean.store_id);
                // A guest is reported with an empty user.
                param.add("user", LDDApp.getInstance().isLogin() ? LDDApp.getInstance().userBean.getId() : "");
                cm.post("https://shop.example/api/ztc_clicked.php", param, response -> {
                    if (response.isSuccess()){

                    }
                });
            }
            GoodDetailActivity.loadGood(getActivity(), goodBean);
        });

        // Same handling as the linear list, so a click behaves the same in either layout.
        gridAdapter.setOnAdapterViewClickListener((adapter, v, position, object) -> {
            ProductBean bean = (ProductBean) object;
            BaseGoodBean goodBean = new BaseGoodBean();
            goodBean.setId(bean.id);
            goodBean.setStore_id(bean.store_id);
            if (bean.ztc>0){
                CallManager cm = new CallManager();
                KHttpParam param = new KHttpParam();
                param.add("id",bean.id);
                param.add("store_id",bean.store_id);
                param.add("user", LDDApp.getInstance().isLogin() ? LDDApp.getInstance().userBean.getId() : "");
                cm.post("https://shop.example/api/ztc_clicked.php", param, response -> {
                    if (response.isSuccess()){

                    }
                });
            }
            GoodDetailActivity.loadGood(getActivity(), goodBean);
        });

        load();
    }

    /**
     * Keeps the current order and replaces only the mode and argument before fetching again.
     */
    public void reset_load(String mode,String arg){
        load_mode = mode;
        load_arg = arg;
        load();
    }

    // Inserts the promoted products into the list, one every 7 positions
    private void insert_ztc_products(List<ProductBean> src,List<ProductBean> ztc){
        // Without this guard the loop below would never end, since k would advance by zero.
        if (ztc.size() == 0)
            return;

        // Each round places every promoted object once, 7 apart, and reuses the same objects in
        // later rounds. With 2 promoted items and 20 products, it inserts at 0 and 7 (size 22),
        // then at 14 and 21 (size 24); then 28 exceeds 24 and the loop stops.
        int k = 0;
        while (true){
            for (int j = 0;j < ztc.size();j++){
                int i = j*7+k;
                // An index equal to the size still passes and appends at the end.
                if (i > src.size())
                    return;
                src.add(i,ztc.get(j));
            }
            k+=ztc.size()*7;
        }
    }
    private void sort_products(List<ProductBean> products){
        // Most sold or lowest price first. Any other order, including null, keeps the server's order.
        if ("sale".equals(order)) {
            Collections.sort(products, new saleComp());
        }
        else if ("price".equals(order)){
            Collections.sort(products, new priceComp());
            // The list is sorted ascending and reversed when the host's PRICE_ORDER is 'desc'. The
            // cast requires the host to be CatagoryProductsActivity, and nothing is reversed once
            // the fragment is detached.
            if (isAdded() && "desc".equals(((CatagoryProductsActivity) getActivity()).PRICE_ORDER)) Collections.reverse(products);
        }
    }
    private void load() {
        // The 'nothing found' label is hidden at the start of each load, and only the search
        // branch shows it again.
        tvNothingFound.setVisibility(View.GONE);
        CallManager cm = CallManager.get();
        KHttpParam param = new KHttpParam();

        if (load_mode.equals("category")){
            param.add("catId",load_arg);
            // Only the first page of ten is requested.
            param.add("page","1");
            param.add("pageSize","10");
            cm.post("goods/getSysCatGoodsList", param, new CallManager.OnResponseListener() {
                @Override
                public void onResponse(ResponseBean responseBean) {
                    if (responseBean.isSuccess()) {
                        List<ProductBean> data = responseBean.dataToArray(ProductBean.class);
                        // Sorting runs before the promoted items are inserted, so those keep their
                        // fixed positions whatever the order.
                        sort_products(data);
                        if (data.size() > 0){
                            // Joins the ids with commas and drops the trailing one; for example,
                            // ids 3 and 8 give '3,8,' and then '3,8'.
                            String ids = new String();
                            for (int i = 0;i < data.size();i++){
                                ids += data.get(i).id + ",";
                            }
                            String goods = ids.substring(0,ids.length()-1);

                            KHttpParam param = new KHttpParam();
                            param.add("goods",goods);
                            CallManager.get().post("https://shop.example/api/ztc_products.php",param, responseBean1 -> {
                                if (responseBean1.isSuccess()){
                                    List<ProductBean> ztc = responseBean1.dataToArray(ProductBean.class);
                                    insert_ztc_products(data,ztc);
                                }
                                // Both adapters are reset even when the promoted-products request
                                // fails, so the sorted list then shows without inserts.
                                adapter.reset(data);
                                gridAdapter.reset(data);
                            });
                        }
                        else{
                            // An empty result skips the second request and just clears both lists.
                            adapter.reset(data);
                            gridAdapter.reset(data);
                        }
                    }
                }
            });
        }
        else if ("search".equals(load_mode)){
            param.add("text",load_arg);
            cm.post("https://shop.example/api/search.php", param, responseBean -> {
                if (responseBean.isSuccess()) {
                    List<ProductBean> data = responseBean.dataToArray(ProductBean.class);
                    List<ProductBean> ztc = new ArrayList<>();
                    for (int i = 0;i < data.size();i++){
                        if (data.get(i).ztc>0){
                            // Each promoted product is copied before its ztc is cleared. The entry
                            // in place then reports no click, while the inserted copy keeps its
                            // ztc and does.
                            ztc.add(data.get(i).deepClone());
                            data.get(i).ztc = 0;
                        }
                    }
                    insert_ztc_products(data,ztc);
                    adapter.reset(data);
                    gridAdapter.reset(data);
                    if (data.size() == 0){
                        tvNothingFound.setVisibility(View.VISIBLE);
                    }
                    else{
                        tvNothingFound.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_catagory_products;
    }

    class saleComp implements Comparator<ProductBean> {
        @Override
        public int compare(ProductBean o1, ProductBean o2) {
            int s1 = o1.sales==null?0:Integer.parseInt(o1.sales);
            int s2 = o2.sales==null?0:Integer.parseInt(o2.sales);
            // Descending by sales, with null counting as 0. A non-numeric value throws
            // NumberFormatException.
            return s2-s1;
        }
    }

    class priceComp implements Comparator<ProductBean> {
        @Override
        public int compare(ProductBean o1, ProductBean o2) {
            // A null or non-numeric price throws here and aborts the sort.
            float pr1 = Float.parseFloat(o1.price);
            float pr2 = Float.parseFloat(o2.price);
            // Prices are compared in hundredths and truncated, so values less than one hundredth
            // apart compare as equal; 9.99 against 9.985 gives 0.5, which becomes 0.
            return (int)(pr1*100-pr2*100);
        }
    }
}
