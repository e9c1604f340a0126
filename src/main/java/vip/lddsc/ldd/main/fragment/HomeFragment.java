/*
 * Hosts the home screen: a search field, a scrollable tab strip and a container with one child
 * fragment per top-level category. loadCatagory fetches the categories and puts a recommended
 * entry with id "-1" in front. It then adds every child fragment to the container in one
 * transaction and creates the tabs in the same order, so a tab's position is its index in
 * fragments. Selecting a tab hides every child but the matching one. On start it also checks for a
 * coupon, and it routes header taps, sending logged-out users to login first.
 */
package vip.lddsc.ldd.main.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.catagory.CatagoryActivity;
import vip.lddsc.ldd.catagory.CatagoryProductsActivity;
import vip.lddsc.ldd.catagory.bean.CatBean;
import vip.lddsc.ldd.dailysign.DailySignActivity;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.main.HomeCouponDialog;
import vip.lddsc.ldd.main.bean.HomeCheckCouponBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.qrcode.MyQRCodeActivity;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tab_cat)
    TabLayout tabCat;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView(R.id.cl_search)
    ConstraintLayout clSearch;

    @BindView(R.id.tv_search)
    EditText tvSearch;

    CallManager callManager = CallManager.get();

    /**
     * Kept in step: index i of fragments is the page for homeCatBeans entry i and for tab i.
     */
    List<CatBean> homeCatBeans = new ArrayList<>();
    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        StatusbarUtil.fixMarginTop(clSearch);
        tabCat.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE arrives through actionId, usually with a null event, while a hardware Enter
                // arrives as a key event; hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    CatagoryProductsActivity.load(getActivity(), "search", v.getText().toString());
                    // Returning true consumes the action so the field does not handle it further.
                    return true;
                }
                return false;
            }
        });
        loadCatagory();
        checkCoupon();
    }

    private void checkCoupon() {
        callManager.post("pay/checkCouponList", null, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    HomeCheckCouponBean homeCheckCouponBean = responseBean.dataToObject(HomeCheckCouponBean.class);
                    // The dialog appears only when the response has data and its flag allows it;
                    // failures stay silent.
                    if (homeCheckCouponBean != null && homeCheckCouponBean.showCoupion()) {
                        HomeCouponDialog dialog = new HomeCouponDialog(getActivity());
                        dialog.load();
                    }
                }
            }
        });
    }

    private void loadCatagory() {
        callManager.post("cate/getMainCateList", null, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    homeCatBeans = responseBean.dataToArray(CatBean.class);
                    CatBean catBean = new CatBean();
                    // The id "-1" marks the recommended page and is matched below to create
                    // HomeMainFragment instead of a category page.
                    catBean.setId("-1");
                    catBean.setName("推荐");
                    homeCatBeans.add(0, catBean);
                    for (CatBean homeCatBean : homeCatBeans) {
                        if (homeCatBean.getId().equals("-1")) {
                            fragments.add(new HomeMainFragment());
                        } else {
                            fragments.add(HomeCatFragment.newInstance(homeCatBean));
                        }
                    }
                    // All pages are added visible at once. The first tab added below is selected
                    // automatically, and its onTabSelected call hides every page but the first.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    for (BaseFragment fragment : fragments) {
                        transaction.add(R.id.fl_container, fragment);
                    }
                    transaction.commit();
                    for (CatBean catBean1 : homeCatBeans) {
                        TabLayout.Tab tab = tabCat.newTab();
                        tab.setText(catBean1.getName());
                        tabCat.addTab(tab);
                    }
                }
            }
        });
    }

    /**
     * Shows the page at index and hides the rest in one transaction. commitAllowingStateLoss does
     * not reject a switch made after state is saved, but that switch may be lost on restore.
     */
    private void showFragment(int index) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                fragmentTransaction.show(fragments.get(i));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.cl_search, R.id.l_code, R.id.l_allcat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the search bar falls through here and does nothing; searching happens
            // through the editor action.
            default:
                break;
            case R.id.l_allcat:
                startActivity(new Intent(getActivity(), CatagoryActivity.class));
                break;
            case R.id.l_code:
                if (LDDApp.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyQRCodeActivity.class));
                } else {
                    // Request code 1000 brings the user back through onActivityResult, which opens
                    // the QR screen once logged in.
                    LoginActivity.login(this, 1000, "qrcode", true);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a logged-in user moves on: code 1000 opens the QR screen and any other request code
        // opens daily sign-in; without login nothing happens.
        if (LDDApp.getInstance().isLogin()) {
            if (requestCode == 1000) {
                startActivity(new Intent(getActivity(), MyQRCodeActivity.class));
            } else {
                startActivity(new Intent(getActivity(), DailySignActivity.class));
            }
        }
    }
}
