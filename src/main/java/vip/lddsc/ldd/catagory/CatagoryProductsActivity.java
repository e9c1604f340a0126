/*
 * Product list screen with four tabs (all, sales, price and store), each backed by a fragment. The
 * four are added once to one container and switched by showing one and hiding the rest. The screen
 * is opened through load, which puts a mode and argument in the intent. Those extras stay the
 * source for later reloads: a search writes its text back into them, and the grid toggle and the
 * price tab read them. Tapping the price tab while it is open cycles the price order instead of
 * switching tabs.
 */
package vip.lddsc.ldd.catagory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.catagory.fragment.ProductsFragment;
import vip.lddsc.ldd.catagory.fragment.StoresFragment;

public class CatagoryProductsActivity extends BaseActivity {
    @BindView(R.id.l_search)
    View lSearch;
    @BindView(R.id.iv_gridlist)
    ImageView ivGridlist;
    @BindViews({R.id.tv_filter_all, R.id.tv_filter_sales, R.id.tv_filter_price, R.id.tv_filter_store})
    TextView[] tvFilters;
    @BindView(R.id.l_filter_price)
    LinearLayout lFilterPrice;
    @BindView(R.id.iv_price_order)
    ImageView ivPriceOrder;
    @BindView(R.id.l_filter)
    LinearLayout lFilter;
    @BindView(R.id.tv_search)
    EditText tv_search;

    RecyclerView products;

    List<BaseFragment> fragments = new ArrayList<>();

    /**
     * The current price sort as text: empty for none, asc or desc, kept in step with
     * PRICE_ODER_MODE values 0, 1 and 2.
     */
    public String PRICE_ORDER = "";
    private int PRICE_ODER_MODE = 0;

    /**
     * Starts at -1 so the first changeTab(0) is not skipped by its same-tab check.
     */
    int selectedIndex = -1;
    /**
     * Starts true, so the first tap on the grid/list icon passes false to the fragments.
     */
    boolean switchGrid = true;


    /**
     * Sets the extras load_mode and load_arg; CatagoryActivity passes category and a sub-category
     * id.
     */
    public static void load(Activity context, String load_mode,String load_arg){
        Intent intent = new Intent(context,CatagoryProductsActivity.class);
        intent.putExtra("load_mode",load_mode);
        intent.putExtra("load_arg",load_arg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catagory_products);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        ButterKnife.bind(this);

        StatusbarUtil.fixPaddingTop(lSearch);

        Intent intent = getIntent();
        String load_mode = intent.getStringExtra("load_mode");
        String load_arg = intent.getStringExtra("load_arg");

        // The list order matches tvFilters, so tab i shows fragment i. Index 2 is the price
        // fragment that priceOrder and changeTab reload, and the store fragment gets only the
        // argument.
        fragments.add(ProductsFragment.newInstance(load_mode, load_arg, "all"));
        fragments.add(ProductsFragment.newInstance(load_mode, load_arg, "sale"));
        fragments.add(ProductsFragment.newInstance(load_mode, load_arg, "price"));
        fragments.add(StoresFragment.newInstance(load_arg, "store"));

        // All fragments are added once and later shown or hidden rather than replaced, so each
        // keeps its loaded state. Those restored from a saved state are removed at once, before
        // they load, so only these four stay.
        FragmentTransaction fragmentTransaction = beginFreshTransaction();
        for (BaseFragment baseFragment : fragments) {
            fragmentTransaction.add(R.id.fl_container, baseFragment);
        }
        // commitNow adds them at once, so the show and hide calls in showFragment act on fragments
        // that are already added.
        fragmentTransaction.commitNow();

        showFragment(0);
        changeTab(0);

        tv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME done or search actions, or an Enter key event, start a search; event is null
                // for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //发送搜索请求
                    for (BaseFragment baseFragment : fragments) {
                        // Only product fragments reload with the search text; the store fragment
                        // keeps its argument.
                        if (baseFragment instanceof ProductsFragment) {
                            ((ProductsFragment) baseFragment).reset_load("search", tv_search.getText().toString());
                        }
                    }
                    // Kept as the screen's mode, so the grid/list toggle reloads this search.
                    getIntent().putExtra("load_mode", "search").putExtra("load_arg", tv_search.getText().toString());
                    tv_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    tv_search.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        // Allows the switch after the state is saved, with the cost that the change can be lost on
        // recreation.
        transaction.commitAllowingStateLoss();
    }

    private void changeTab(int index) {
        // Tapping the open tab does nothing here; onViewClicked handles that case for the price
        // tab.
        if (selectedIndex == index) return;
        selectedIndex = index;
        PRICE_ORDER = "";
        int currentColor = getResources().getColor(R.color.colorAccent);
        int normalColor = 0xff666666;
        for (int i = 0; i < tvFilters.length; i++) {
            if (index == i) {
                tvFilters[i].setTextColor(currentColor);
            } else {
                tvFilters[i].setTextColor(normalColor);
            }
        }
        // A price list sorted by the order just cleared is loaded again in the plain order.
        if (PRICE_ODER_MODE != 0) ((ProductsFragment) fragments.get(2)).reset_load(getIntent().getStringExtra("load_mode"), getIntent().getStringExtra("load_arg"));
        // The mode and the icon go back to none on every tab change, including a switch to the
        // price tab.
        PRICE_ODER_MODE = 0;
        ivPriceOrder.setImageResource(R.drawable.img_priceorder_normal);
        showFragment(index);
    }

    /**
     * Cycles none, asc, desc and back to none, updating the icon each time, then reloads the price
     * fragment. Three taps from the plain state give asc, then desc, then none again.
     */
    private void priceOrder(){
        if(PRICE_ODER_MODE==0){
            PRICE_ODER_MODE = 1;
            PRICE_ORDER ="asc";
            ivPriceOrder.setImageResource(R.drawable.img_priceorder_u);
        }else if(PRICE_ODER_MODE==1){
            PRICE_ODER_MODE = 2;
            PRICE_ORDER = "desc";
            ivPriceOrder.setImageResource(R.drawable.img_priceorder_d);
        }else{
            PRICE_ODER_MODE = 0;
            PRICE_ORDER = "";
            ivPriceOrder.setImageResource(R.drawable.img_priceorder_normal);
        }
        ((ProductsFragment) fragments.get(2)).reset_load(getIntent().getStringExtra("load_mode"), getIntent().getStringExtra("load_arg"));
    }

    @OnClick({R.id.iv_back, R.id.tv_filter_all, R.id.tv_filter_price, R.id.tv_filter_sales, R.id.tv_filter_store, R.id.iv_gridlist,R.id.l_filter_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_gridlist:
                // Every product fragment is reloaded with the intent's mode and argument (the last
                // search, once there is one), and then its layout is switched.
                switchGrid = !switchGrid;
                for (BaseFragment baseFragment : fragments) {
                    if (baseFragment instanceof ProductsFragment) {
                        Intent intent = getIntent();
                        String load_mode = intent.getStringExtra("load_mode");
                        String load_arg = intent.getStringExtra("load_arg");
                        ((ProductsFragment) baseFragment).reset_load(load_mode,load_arg);
                        ((ProductsFragment) baseFragment).switchGrid(switchGrid);
                    }
                }
                break;
            case R.id.tv_filter_all:
                changeTab(0);
                break;
            case R.id.tv_filter_sales:
                changeTab(1);

                break;
            case R.id.l_filter_price:
                // A tap on the open price tab changes the order; from any other tab it only
                // switches, and the order starts at none.
                if(selectedIndex==2){
                    priceOrder();
                }else{
                    changeTab(2);
                }
                break;
            case R.id.tv_filter_store:
                changeTab(3);
                break;
        }
    }
}
