/*
 * Shows a bottom sheet whose rows are built from the reasons array under the title text. Tapping a
 * row reports the row's position and text to the listener stored by show, then closes the sheet.
 * The title and reasons fields are package-visible and read only in onCreateView, so a subclass
 * can replace them in its constructor.
 */
package vip.lddsc.ldd.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.order.adapter.RefundReasonAdapter;
import vip.lddsc.ldd.order.bean.RefundReasonBean;

/**
 * Bottom sheet listing the reasons for a refund. A tap hands the position and text of the reason
 * to the listener passed to show, then closes the sheet.
 */
public class RefundReasonFragment extends BottomSheetDialogFragment {

    String title = "退款原因";
    String[] reasons = {"不想要了", "商品与描述不符", "质量问题", "发错货/漏发", "其他"};
    OnReasonSelectedListener listener;

    public static RefundReasonFragment newInstance() {
        return new RefundReasonFragment();
    }

    public void show(FragmentManager manager, String tag, OnReasonSelectedListener listener) {
        // Stored before super.show so it is in place before any tap. The field is not kept in a
        // Bundle, so a sheet that the system recreates has no listener, and a tap there only
        // dismisses.
        this.listener = listener;
        super.show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_reason, container, false);
        ((TextView) v.findViewById(R.id.tv_title)).setText(title);
        RefundReasonAdapter adapter = new RefundReasonAdapter(getActivity());
        // The beans follow array order, one per reason.
        List<RefundReasonBean> beans = new ArrayList<>();
        for (String reason : reasons) {
            beans.add(new RefundReasonBean(reason));
        }
        adapter.reset(beans);
        adapter.setOnAdapterViewClickListener((a, view, position, tag) -> {
            if (listener != null) {
                // The tag is cast to RefundReasonBean, the bean of the tapped row, and its title
                // is the text reported.
                listener.onReasonSelected(position, ((RefundReasonBean) tag).title);
            }
            // The sheet closes whether or not a listener was set.
            dismiss();
        });
        ((RecyclerView) v.findViewById(R.id.rcv)).setAdapter(adapter);
        return v;
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(int position, String text);
    }
}
