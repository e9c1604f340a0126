/*
 * Shows the user's own coupons, fetched from pay/getMyCouponList into a MyCouponsAdapter. It
 * reuses the fragment_allcoupon layout and reloads at the same points as AllCouponFragment: when
 * the view is set up, when it resumes while visible and when it is shown again.
 */
package vip.lddsc.ldd.coupon.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.coupon.adapter.MyCouponsAdapter;
import vip.lddsc.ldd.coupon.bean.CouponBean;
import vip.lddsc.ldd.net.CallManager;

public class MyCouponFragment extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    MyCouponsAdapter myCouponsAdapter;

    CallManager callManager = CallManager.get();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_allcoupon;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        ButterKnife.bind(this, contentView);
        myCouponsAdapter = new MyCouponsAdapter(getActivity());
        rcv.setAdapter(myCouponsAdapter);
        // Refresh and load-more gestures are off, so the list changes only through loadAll.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        loadAll(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadAll(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden behind the other tab; showing it triggers onHiddenChanged instead.
        if (!isHidden()) {
            loadAll(false);
        }
    }

    public void loadAll(boolean loadMore) {
        callManager.post("pay/getMyCouponList", null, (bean) -> {
            if (bean.isSuccess()) {
                List<CouponBean> list = bean.dataToArray(CouponBean.class);
                // Replaces the whole list with the reply; on failure the old items stay and the
                // server message is shown.
                myCouponsAdapter.reset(list);

            } else {
                showToastS(bean.msg);
            }
        });
    }


}
