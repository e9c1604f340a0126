/*
 * Shows a user's orders in five tab-driven lists, each an AllFragment built for one order type,
 * and refreshes the visible list when a payment finishes. onCreate adds every fragment to the
 * container hidden and reads the starting type from the launch intent. It then shows one list,
 * either by selecting its tab or by calling changeTab directly; later tab selections also go
 * through changeTab. The activity listens on the default EventBus from onCreate until onDestroy,
 * and a successful payment result reloads the fragment at currentTab.
 */
package vip.lddsc.ldd.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.event.MessageEvent;
import vip.lddsc.ldd.order.fragment.AllFragment;
import vip.lddsc.ldd.pay.Alipay;
import vip.lddsc.ldd.pay.WXPay;

public class OrdersActivtiy extends BaseActivity {
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.ll_web_title)
    View vTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    TabLayout tab;

    /**
     * Each type value from 0 to 4 is also the tab position and the index in fragments of the list
     * for that type; no fragment is added for TYPE_SH.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_DFK = 1;
    public static int TYPE_DFH = 2;
    public static int TYPE_DSH = 3;
    public static int TYPE_DPJ= 4;
    public static int TYPE_SH= 5;

    /**
     * Filled in tab order in onCreate, so an index here is the same as a tab position.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Index of the fragment last shown by changeTab; a successful payment reloads this one.
     */
    int currentTab = 0;

    /**
     * Both load overloads put the order type under the "type" extra, which onCreate reads as the
     * starting tab.
     */
    public static void load(Activity context,int type){
        context.startActivity(new Intent(context, OrdersActivtiy.class).putExtra("type",type));
    }
    public static void load(Fragment context,int type){
        context.startActivity(new Intent(context.getActivity(), OrdersActivtiy.class).putExtra("type",type));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        showInNotch(vTitle,true);
        translucentStatusar(true);

        fragments.add(AllFragment.newInstance(TYPE_ALL));
        fragments.add(AllFragment.newInstance(TYPE_DFK));
        fragments.add(AllFragment.newInstance(TYPE_DFH));
        fragments.add(AllFragment.newInstance(TYPE_DSH));
        fragments.add(AllFragment.newInstance(TYPE_DPJ));

        // A missing extra falls back to 0, the all-orders list.
        currentTab = getIntent().getIntExtra("type",0);

        // Every fragment is added hidden in one transaction, and changeTab then shows exactly one
        // of them. Those restored after a recreation are removed, at once, so no copy stays.
        FragmentTransaction ftr = beginFreshTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            ftr.add(R.id.fl, fragment).hide(fragment);
        }
        ftr.commitNow();

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // For a non-zero type, selecting the tab fires onTabSelected, which calls changeTab. Tab 0
        // goes straight to changeTab, because selecting the tab TabLayout already has selected
        // only reaches onTabReselected, which does nothing here.
        if (currentTab!=TYPE_ALL){
            tab.getTabAt(currentTab).select();
        }else {
            changeTab(currentTab);
        }

    }

    /**
     * Shows the fragment whose index equals tab and hides the rest in one transaction, e.g. tab 2
     * shows the TYPE_DFH list and hides indices 0, 1, 3 and 4; commit runs asynchronously, unlike
     * the commitNow in onCreate.
     */
    private void changeTab(int tab) {
        currentTab = tab;
        FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (tab==i){
                ftr.show(fragments.get(i));
            }else {
                ftr.hide(fragments.get(i));
            }
        }
        ftr.commit();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        // Hides the loading dialog for every event, before the switch looks at its kind.
        hideLoadingDialog();
        switch (messageEvent.what) {
            //微信支付结果
            case MessageEvent.MESSAGE_WXPAY: {
                WXPay.WXPayResult object = (WXPay.WXPayResult) messageEvent.object;
                // On success the list on the current tab reloads through load(false); cancel and
                // failure only show a toast, which for failure carries the WeChat message or the
                // Alipay result's toString.
                if (object.isSuccess())
                {
                    showToastS("支付成功");
                    ((AllFragment)fragments.get(currentTab)).load(false);
                }
                else if (object.isCancel()){
                    showToastS("支付取消");
                }
                else
                    showToastS(object.message);
            }
            break;
            case MessageEvent.MESSAGE_ALIPAY:{
                Alipay.PayResult object = (Alipay.PayResult) messageEvent.object;
                if (object.isSuccess())
                 {
                     showToastS("支付成功");
                     ((AllFragment)fragments.get(currentTab)).load(false);
                 }
                else if (object.isCancel()){
                     showToastS("支付取消");
                }
                else
                    showToastS(object.toString());
            }
            break;
        }
    }
}
