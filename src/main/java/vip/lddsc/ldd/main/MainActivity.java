/*
 * Hosts four main tab fragments under one bottom navigation bar and shows one while hiding the
 * rest on each tab selection. Tabs 3 and 4 need a login: the login screen is opened with request
 * code 1000 and the tab index as tag, and onActivityResult selects that tab on success.
 * onNewIntent's homeTag extra and changeTab also pick tabs, and EventBus cart events update the
 * tab 3 badge.
 */
package vip.lddsc.ldd.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.bottomnavigation.BottomNavigationView;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.backgroundService;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.event.MessageEvent;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.main.fragment.HomeCartFragment;
import vip.lddsc.ldd.main.fragment.HomeFragment;
import vip.lddsc.ldd.main.fragment.HomeMyFragment;
import vip.lddsc.ldd.main.fragment.HomePlayFragment;

public class MainActivity extends BaseActivity {
    List<BaseFragment> fragments = new ArrayList<>();
    HomeFragment homeFragment;
    HomePlayFragment homePlayFragment;
    HomeMyFragment myFragment;
    @BindView(R.id.bnv)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.cl_bottom_bar)
    LinearLayout clBottomBar;
    FrameLayout container;
    boolean isChecking = false;

    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription matches the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        ButterKnife.bind(this);
        bottomNavigationView.init();
        homeFragment = new HomeFragment();
        homePlayFragment = new HomePlayFragment();
        myFragment = new HomeMyFragment();
        // List order fixes the index mapping used by showFragment: 0 home, 1 play, 2 my, 3 cart.
        fragments.add(homeFragment);
        fragments.add(homePlayFragment);
        fragments.add(myFragment);
        fragments.add(new HomeCartFragment());
        // All fragments are added once in one transaction. Tab switches only show or hide them, so
        // their state is kept. Those restored after a recreation are removed in it, so no copy stays.
        FragmentTransaction transaction = beginFreshTransaction();
        for (BaseFragment fragment : fragments) {
            transaction.add(R.id.fl_container, fragment);
        }
        transaction.commitNow();

        bottomNavigationView.setOnTabClickListener((view, item, tabIndex) -> {
            switch (tabIndex) {
                // Case 3 falls through into case 4's block. A logged-out user gets the login
                // screen with the tab index as its tag and the listener returns false;
                // onActivityResult selects the tab once login succeeds.
                case 3:
                case 4: {
                    if (isChecking) {
                        return false;
                    }
                    if (!LDDApp.getInstance().isLogin()) {
                        LoginActivity.login(myContext, 1000, "" + tabIndex, true);
                        return false;
                    }
                }
                break;
                default:
                    break;
            }
            return true;
        });
        bottomNavigationView.setOnTabSelectedListener((view, item, tabIndex) -> {
            showFragment(tabIndex);
        });
        // Starts on tab 0, the home fragment.
        bottomNavigationView.select(0);
        // The background service is started only if a user is logged in at creation, with that
        // user's id in the "user" extra.
        if (getApp().isLogin()) {
            Intent service = new Intent(this, backgroundService.class);
            service.putExtra("user", getApp().getUserBean().getId());
            startService(service);
        }
    }

    /**
     * Every fragment except the one at index is hidden; an index with no fragment, such as 4,
     * hides them all.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        // Allowing state loss keeps the commit from throwing if a tab is selected after the
        // activity's state was saved; the show and hide change may then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Returns true only when logged in and tab 3 is selected; otherwise it starts login tagged "3"
     * so onActivityResult opens the cart after login.
     */
    private boolean gotoCart() {
        if (LDDApp.getInstance().isLogin()) {
            bottomNavigationView.select(3);
            return true;
        } else {
            LoginActivity.login(myContext, 1000, "" + 3, true);
        }
        return false;
    }

    public void changeTab(int position) {
        bottomNavigationView.select(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // loginTag holds the tab index string passed to LoginActivity.login; for example, "3"
            // selects the cart tab.
            bottomNavigationView.select(Integer.valueOf(data.getStringExtra("loginTag")));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only "cart" and "home" are handled; any other value or a missing extra leaves the
        // current tab.
        String homeTag = intent.getStringExtra("homeTag");
        if (homeTag != null) {
            if (homeTag.equals("cart")) {
                gotoCart();
            } else if (homeTag.equals("home")) {
                bottomNavigationView.select(0);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // MESSAGE_UPDATE_CART carries the tab 3 badge count as a String. "0" hides the badge.
        if (event.what == MessageEvent.MESSAGE_UPDATE_CART) {
            String count = (String) event.object;
            bottomNavigationView.getItem(3).showBadge(
                    !count.equals("0"),
                    count
            );
        }
    }

}
