/*
 * Shows a non-cancelable dialog, as wide as the screen, listing coupons fetched from the
 * pay/getCouponList endpoint. load shows the dialog and then starts the request, and the callback
 * fills the adapter only on success. Both buttons end in dismiss, one after opening the coupon
 * list screen.
 */
package vip.lddsc.ldd.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.utils.KDipUtil;

import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.coupon.CouponsActivity;
import vip.lddsc.ldd.coupon.bean.CouponBean;
import vip.lddsc.ldd.main.adapter.HomeCouponsAdapter;
import vip.lddsc.ldd.net.CallManager;

public class HomeCouponDialog extends Dialog {
    @BindView(R.id.rcv)
    RecyclerView recyclerView;

    View rootView;
    @BindView(R.id.bt_ok)
    Button btGet;

    HomeCouponsAdapter adapter;
    List<CouponBean> couponLists;

    public HomeCouponDialog(Context context) {
        super(context, R.style.CouponDialog);
        // The view is inflated by hand so ButterKnife can bind against rootView; recyclerView
        // stays null until the bind below, so the adapter setup must come after it.
        rootView = View.inflate(context, R.layout.home_coupon_dlg, null);
        int width = KDipUtil.getScreenSize(context)[0];
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView, params);
        // Back presses and outside touches do not close it, so the two buttons are the way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, rootView);
        adapter = new HomeCouponsAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void load() {
        show();
        loadData();
    }

    private void loadData() {
        CallManager.get().post("pay/getCouponList", null, bean -> {
            // A failed response leaves the adapter untouched, so the list stays as it was.
            if (bean.isSuccess()) {
                adapter.reset(bean.dataToArray(CouponBean.class));
            }
        });
    }

    @OnClick(R.id.bt_ok)
    public void onLingClick(View view) {
        CouponsActivity.loadAll(getContext());
        hide();
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        hide();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * hide is routed to dismiss, so both button handlers remove the dialog rather than only hiding
     * it.
     */
    @Override
    public void hide() {
        dismiss();
    }
}
