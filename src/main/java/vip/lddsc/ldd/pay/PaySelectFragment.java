/*
 * Bottom-sheet dialog that lets the user pick Alipay or WeChat Pay and reports the choice through
 * a listener. The listener is passed to the overloaded show and stored in a field. The ButterKnife
 * click handler calls it with ALIPAY (1) or WXPAY (0) and then dismisses the sheet; the cancel
 * button only dismisses.
 */
package vip.lddsc.ldd.pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vip.lddsc.ldd.R;

public class PaySelectFragment extends BottomSheetDialogFragment {

    View rootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set only by the three-argument show. A sheet shown through the plain show, or recreated by
     * the system from its no-argument constructor, has no listener, so clicks then only dismiss
     * it.
     */
    OnPayMethodSelectedListener onPayMethodSelectedListener;
    /**
     * Values handed to onPayMethodSelected for the Alipay and WeChat rows.
     */
    public static int ALIPAY = 1;
    public static int WXPAY = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }


    /**
     * Three quarters of the screen height in pixels; for a 2400 px tall display this gives 2400 *
     * 9 / 12 = 1800. Multiplying before dividing means only one integer truncation.
     */
    protected int getPeekHeight() {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        //设置弹窗高度为屏幕高度的3/4
        return peekHeight * 9 / 12;
    }

    public PaySelectFragment() {
    }

    public static PaySelectFragment newInstance() {
        Bundle args = new Bundle();
        PaySelectFragment fragment = new PaySelectFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_pay_select, container, false);
        // Binding has to follow inflation so that tvTitle and the click handler attach to this
        // sheet's views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Stores the listener before the framework show, so it is in place before any click can reach
     * onViewClicked.
     */
    public void show(FragmentManager manager, String tag, OnPayMethodSelectedListener onPayMethodSelectedListener) {
        this.onPayMethodSelectedListener = onPayMethodSelectedListener;
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @OnClick({R.id.bt_cancel, R.id.l_alipay, R.id.l_wxpay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.l_alipay:
                // A null listener is tolerated; the sheet still closes.
                if (onPayMethodSelectedListener != null) {
                    onPayMethodSelectedListener.onPayMethodSelected(ALIPAY);
                }
                dismiss();
                break;
            case R.id.l_wxpay:
                if (onPayMethodSelectedListener != null) {
                    onPayMethodSelectedListener.onPayMethodSelected(WXPAY);
                }
                dismiss();
                break;
        }
    }

    public interface OnPayMethodSelectedListener {
        void onPayMethodSelected(int payMethod);
    }
}
