/*
 * Shows each attribute group of a product as a row holding its name and a nested list of that
 * group's values, built by a SubAttrAdapter. A tap in a nested list stores the chosen value in
 * selectedAttrs at the group's position and then tells the OnAttrSelectListener, which can read
 * the choices back through getSelectedAttrs.
 */
package vip.lddsc.ldd.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.goods.bean.GoodDetailBean;

public class AttrsAdapter extends BaseAdapter<AttrsAdapter.MyViewHolder, GoodDetailBean.GoodsAttrListBean> {

    /**
     * One slot per group, created on the first pick; a null slot means that group has no value
     * chosen yet.
     */
    private String[] selectedAttrs;
    private OnAttrSelectListener onAttrSelectListener;

    public AttrsAdapter(Context context, List<GoodDetailBean.GoodsAttrListBean> dataList) {
        super(context, dataList, null);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_selectattr_attr_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        GoodDetailBean.GoodsAttrListBean bean = getItemAt(i);
        viewHolder.tvAttr.setText(bean.getName());
        // A fresh child adapter is made on every bind, and its click callback captures this row's
        // position i as the slot to fill.
        SubAttrAdapter adapter = new SubAttrAdapter(context, bean.getValues(), (adapter1, view, position, data) -> {
            if (selectedAttrs == null) {
                selectedAttrs = new String[getItemCount()];
            }
            selectedAttrs[i] = (String) data;
            if (onAttrSelectListener != null) {
                onAttrSelectListener.onAttrSelect();
            }
        });
        viewHolder.rcv.setAdapter(adapter);
    }

    /**
     * Returns the picks in group order only when every slot is filled: with groups color and size,
     * picking red gives [red, null] and an empty list, and then picking L gives [red, L]. A slot
     * count that no longer matches the item count also yields an empty list.
     */
    public List<String> getSelectedAttrs() {
        if (selectedAttrs != null && selectedAttrs.length == getItemCount()) {
            List<String> list = new ArrayList<>();
            for (String s : selectedAttrs) {
                if (s == null) {
                    return new ArrayList<>();
                }
                list.add(s);
            }
            return list;
        }
        return new ArrayList<>();
    }

    public OnAttrSelectListener getOnAttrSelectListener() {
        return onAttrSelectListener;
    }

    public void setOnAttrSelectListener(OnAttrSelectListener onAttrSelectListener) {
        this.onAttrSelectListener = onAttrSelectListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_attr)
        TextView tvAttr;
        @BindView(R.id.rcv)
        RecyclerView rcv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnAttrSelectListener {
        void onAttrSelect();
    }
}
