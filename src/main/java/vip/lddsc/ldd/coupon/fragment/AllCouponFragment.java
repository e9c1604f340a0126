/*
 * Shows the coupons that can be claimed and lets the user claim one. The list reloads from
 * pay/getCouponList when the view is set up, when the fragment resumes while visible and when
 * CouponsActivity shows it again, and each reply replaces the adapter's contents. Tapping an
 * item's button posts that coupon's fields to pay/getCoupon under a loading dialog and reloads the
 * list on success.
 */
package vip.lddsc.ldd.coupon.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.coupon.adapter.AllCouponsAdapter;
import vip.lddsc.ldd.coupon.bean.CouponBean;
import vip.lddsc.ldd.net.CallManager;

public class AllCouponFragment extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    AllCouponsAdapter allCouponsAdapter;

    CallManager callManager = CallManager.get();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_allcoupon;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        ButterKnife.bind(this, contentView);
        allCouponsAdapter = new AllCouponsAdapter(getActivity());
        rcv.setAdapter(allCouponsAdapter);
        // Pull-to-refresh and load-more are off, so reloads come only from the lifecycle hooks and
        // a successful claim.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        allCouponsAdapter.setOnAdapterViewClickListener((parent, view, position, bean) -> {
            ling((CouponBean) bean);

        });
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
        // The hidden tab skips this fetch; onHiddenChanged loads it when it is shown.
        if (!isHidden()) {
            loadAll(false);
        }
    }

    public void loadAll(boolean loadMore) {
        callManager.post("pay/getCouponList", null, (bean) -> {
            if (bean.isSuccess()) {
                List<CouponBean> list = bean.dataToArray(CouponBean.class);
                // Replaces the adapter's items with the reply.
                allCouponsAdapter.reset(list);

            } else {
                // On failure the server's message is shown and the current list is kept.
                showToastS(bean.msg);
            }
        });
    }

    public void ling(CouponBean couponBean) {
        // The dialog is hidden on both the success and the failure path once the reply arrives.
        getLoadingDialog(false).showLoadingDialogNomessage();
        KHttpParam kHttpParam = new KHttpParam();
        kHttpParam.add("couponId", couponBean.getId());
        kHttpParam.add("couponTitle", couponBean.getTitle());
        kHttpParam.add("couponPrice", couponBean.getCoupon_price());
        kHttpParam.add("minPrice", couponBean.getUse_min_price());
        kHttpParam.add("validity", couponBean.getValidity());
        kHttpParam.add("isPermanent", couponBean.getIs_permanent());
        kHttpParam.add("singleCount", couponBean.getSingle_count());
        callManager.post("pay/getCoupon", kHttpParam, (bean) -> {
            if (bean.isSuccess()) {

                showToastS("领取成功");
                // Reloads so the list matches the server after the claim.
                loadAll(false);
            } else {
                showToastS(bean.msg);
            }
            hideLoadingDialog();

        });
    }


}
