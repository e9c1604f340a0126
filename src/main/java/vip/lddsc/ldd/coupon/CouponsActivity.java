/*
 * Hosts two coupon lists in one container and switches between them with a tab strip. Callers
 * start it through loadAll or loadMy, and loadMy adds the "my" extra that onCreate reads to pick
 * the second tab at launch. onCreate adds both fragments once, then changeTab hides one and shows
 * the other instead of replacing them, so each fragment keeps its view and reloads its list when
 * it is shown again.
 */
package vip.lddsc.ldd.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.coupon.fragment.AllCouponFragment;
import vip.lddsc.ldd.coupon.fragment.MyCouponFragment;

public class CouponsActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * True when started with the "my" extra; it selects the second tab at launch.
     */
    boolean showMy = false;

    AllCouponFragment allCouponFragment;
    MyCouponFragment myFragment;

    public static void loadAll(Context context) {
        context.startActivity(new Intent(context, CouponsActivity.class));

    }

    public static void loadMy(Context context) {
        context.startActivity(new Intent(context, CouponsActivity.class).putExtra("my", true));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        // The default of false means an Intent from loadAll opens on the first tab.
        showMy = getIntent().getBooleanExtra("my", false);
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        kTitle=new KTitle(this,"领优惠券");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);
        // Only a new selection switches fragments; reselecting the current tab does nothing.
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

        allCouponFragment = new AllCouponFragment();

        myFragment = new MyCouponFragment();
        // Both fragments share fl_container. This add transaction is committed before the
        // hide/show transactions, so those act on fragments that are already added. Those restored
        // after a recreation are removed in it, so no copy stays.
        FragmentTransaction beginTransaction = beginFreshTransaction();
        beginTransaction.add(R.id.fl_container, allCouponFragment).add(R.id.fl_container, myFragment);
        beginTransaction.commitNow();
        changeTab(showMy ? 1 : 0);
        // Selecting tab 1 also keeps the highlighted tab in step with the shown fragment, and its
        // listener calls changeTab(1) again.
        if (showMy) {
            tab.getTabAt(1).select();
        } else {
            changeTab(0);

        }

    }


    /**
     * Position 0 shows the claimable list; any other position shows the user's list. commit() is
     * queued, so the swap takes effect after this call returns.
     */
    private void changeTab(int position) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (position == 0) {
            beginTransaction.hide(myFragment);
            beginTransaction.show(allCouponFragment);
        } else {
            beginTransaction.show(myFragment);
            beginTransaction.hide(allCouponFragment);
        }
        beginTransaction.commit();
    }
}
