/*
 * Shows a half-screen bottom sheet listing the coupons for an order, with the current coupon
 * highlighted. Picking a row reports its position and coupon. The no-coupon button reports -1 and
 * null. Either way the sheet closes. The listener comes from show, and the coupon list and current
 * selection come from the arguments built by newInstance.
 */
package vip.lddsc.ldd.goods.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.goods.adapter.DlgCouponsAdapter;
import vip.lddsc.ldd.goods.bean.OrderCouponBean;

public class CouponSelectFragment extends BottomSheetDialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    View rootView;
    public interface OnCouponSelectListener{
        void onCouponSelected(int pos, OrderCouponBean selectedCoupon);
    }
    /**
     * Stays null unless set through show. Clicks then just dismiss the sheet.
     */
    OnCouponSelectListener onCouponSelectListener;
    public List<OrderCouponBean> coupons;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets the sheet's height and peek height to the same value and expands it, so it opens at
        // half the screen height.
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            params.height = getPeekHeight();

            bottomSheet.setLayoutParams(params);
            BottomSheetBehavior bsb = BottomSheetBehavior.from(bottomSheet);
            bsb.setPeekHeight(getPeekHeight());
            bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
    protected int getPeekHeight() {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;

        //返回一个 屏幕*6/12 高度
        return peekHeight * 6 / 12;
    }



    public static CouponSelectFragment newInstance(List<OrderCouponBean> coupons, OrderCouponBean selectedBean) {
        Bundle args = new Bundle();
        // The cast needs a list type that is Serializable, such as ArrayList. Otherwise it throws
        // ClassCastException.
        args.putSerializable("coupons", (Serializable) coupons);
        args.putSerializable("selected",selectedBean);
        CouponSelectFragment fragment = new CouponSelectFragment();
        fragment.setArguments(args);
        return fragment;

    }
    DlgCouponsAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_confirmorder_selectcoupon, container, false);
        ButterKnife.bind(this, rootView);
        Bundle arguments = getArguments();
        coupons = (List<OrderCouponBean>) arguments.getSerializable("coupons");
        adapter=new DlgCouponsAdapter(getActivity(),coupons);
        OrderCouponBean selectedCoupon= (OrderCouponBean) arguments.getSerializable("selected");
        // Finds the current coupon by id equality, not by reference, because the serialized copy
        // is a different object. If no id matches, no row is marked.
        if (selectedCoupon!=null){
            for (int i=0;i<coupons.size();i++) {
                if (coupons.get(i).getId().equals(selectedCoupon.getId())) {
                    adapter.setSelectedIndex(i);
                    break;
                }
            }
        }
        rcv.setAdapter(adapter);
        // A row tap passes its adapter position and item, then closes the sheet.
        adapter.setOnAdapterViewClickListener((adapter,view,pos,item)->{
            OrderCouponBean model=(OrderCouponBean) item;
            if (onCouponSelectListener!=null){
                onCouponSelectListener.onCouponSelected(pos,model);
            }
            dismiss();
        });

        return rootView;
    }







    /**
     * Always uses the tag "couponfragment".
     */
    public void show(@NonNull FragmentManager manager,OnCouponSelectListener onCouponSelectListener) {
        this.onCouponSelectListener=onCouponSelectListener;
        super.show(
                manager,
                "couponfragment"
        );
    }
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    // clears the selection: reports no coupon
    @OnClick(R.id.bt_no_coupon)
    public void onViewClicked() {
        // Position -1 with a null coupon tells the listener that no coupon is chosen.
        if (onCouponSelectListener!=null){
            onCouponSelectListener.onCouponSelected(-1,null);
        }
        dismiss();
    }
}
