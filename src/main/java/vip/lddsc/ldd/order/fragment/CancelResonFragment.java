package vip.lddsc.ldd.order.fragment;

import androidx.fragment.app.FragmentManager;

/**
 * Bottom sheet listing the reasons for cancelling an unpaid order; the chosen text goes to the
 * listener passed to show.
 */
public class CancelResonFragment extends RefundReasonFragment {

    public CancelResonFragment() {
        title = "取消原因";
        reasons = new String[]{"不想买了", "信息填写错误", "重复下单", "其他原因"};
    }

    public static CancelResonFragment newInstance() {
        return new CancelResonFragment();
    }

    public void show(FragmentManager manager, String tag, OnCancelReasonListener listener) {
        show(manager, tag, (position, text) -> listener.onCancelReason(text));
    }

    public interface OnCancelReasonListener {
        void onCancelReason(String reason);
    }
}
