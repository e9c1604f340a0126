/*
 * Connects HomeMyFragment's annotated fields and its click handler to the views of the inflated
 * layout. The constructor looks up each view by id and casts it into the matching fragment field.
 * For each of the nine clickable ids, it also keeps the view and installs a listener that forwards
 * to onViewClicked. unbind undoes both steps and may be called only once.
 */
package vip.lddsc.ldd.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import vip.lddsc.ldd.R;

public class HomeMyFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    private HomeMyFragment target;

    /**
     * Clickable views are kept here only so unbind can detach their listeners. Views bound only as
     * fields need no such reference.
     */
    private View viewIvHead;

    private View viewTvName;

    private View viewTvInfo;

    private View viewIvPersonal;

    private View viewLCollection;

    private View viewLStore;

    private View viewLQuan;

    private View viewLZs;

    private View viewLOrdersTitle;

    public HomeMyFragment_ViewBinding(final HomeMyFragment target, View source) {
        this.target = target;

        View view;
        // If the layout lacks the id, findRequiredView throws an exception that quotes this
        // description. A layout change therefore fails at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
        viewIvHead = view;
        // DebouncingOnClickListener drops a repeat click that comes before the previous one has
        // been handled, so a double tap starts one screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        viewTvName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onViewClicked'");
        target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
        viewTvInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_personal, "field 'ivPersonal' and method 'onViewClicked'");
        target.ivPersonal = Utils.castView(view, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
        viewIvPersonal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views used only to show data are looked up and cast in one step, with no listener.
        target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
        target.tvStoreNum = Utils.findRequiredViewAsType(source, R.id.tv_store_num, "field 'tvStoreNum'", TextView.class);
        target.tvQuanNum = Utils.findRequiredViewAsType(source, R.id.tv_quan_num, "field 'tvQuanNum'", TextView.class);
        target.tvZsNum = Utils.findRequiredViewAsType(source, R.id.tv_zs_num, "field 'tvZsNum'", TextView.class);
        target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
        target.rcvOrders = Utils.findRequiredViewAsType(source, R.id.rcv_orders, "field 'rcvOrders'", RecyclerView.class);
        target.rcvFw = Utils.findRequiredViewAsType(source, R.id.rcv_fw, "field 'rcvFw'", RecyclerView.class);
        target.rcvOther = Utils.findRequiredViewAsType(source, R.id.rcv_other, "field 'rcvOther'", RecyclerView.class);
        target.rcvTuijian = Utils.findRequiredViewAsType(source, R.id.rcv_tuijian, "field 'rcvTuijian'", RecyclerView.class);
        // These container ids have no field in the fragment; only their clicks are routed.
        view = Utils.findRequiredView(source, R.id.l_collection, "method 'onViewClicked'");
        viewLCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.l_store, "method 'onViewClicked'");
        viewLStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.l_quan, "method 'onViewClicked'");
        viewLQuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.l_zs, "method 'onViewClicked'");
        viewLZs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.l_orderstitle, "method 'onViewClicked'");
        viewLOrdersTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeMyFragment target = this.target;
        // Checking and clearing target first makes a second call throw, instead of running again
        // on a fragment whose fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the released views be garbage-collected while the fragment
        // instance lives on.
        target.ivHead = null;
        target.tvName = null;
        target.tvInfo = null;
        target.ivPersonal = null;
        target.tvCollectNum = null;
        target.tvStoreNum = null;
        target.tvQuanNum = null;
        target.tvZsNum = null;
        target.clHead = null;
        target.rcvOrders = null;
        target.rcvFw = null;
        target.rcvOther = null;
        target.rcvTuijian = null;

        // Removing each listener breaks the reference from the view back to the fragment, which
        // the anonymous listener holds through target.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewTvName.setOnClickListener(null);
        viewTvName = null;
        viewTvInfo.setOnClickListener(null);
        viewTvInfo = null;
        viewIvPersonal.setOnClickListener(null);
        viewIvPersonal = null;
        viewLCollection.setOnClickListener(null);
        viewLCollection = null;
        viewLStore.setOnClickListener(null);
        viewLStore = null;
        viewLQuan.setOnClickListener(null);
        viewLQuan = null;
        viewLZs.setOnClickListener(null);
        viewLZs = null;
        viewLOrdersTitle.setOnClickListener(null);
        viewLOrdersTitle = null;
    }
}
