/*
 * Lists the string values of one attribute group and keeps at most one highlighted through the
 * selectedIndex field it reads and writes. Each tap is forwarded to the click listener given at
 * construction.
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

import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;

public class SubAttrAdapter extends BaseAdapter<SubAttrAdapter.MyViewHolder, String> {

    public SubAttrAdapter(Context context, List<String> dataList, OnAdapterViewClickListener onItemClickListener) {
        super(context, dataList, onItemClickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_selectattr_attr_subitem, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        String info = getItemAt(i);
        viewHolder.tvAttr.setText(info);
        // The chosen row gets the selected background and opaque white text; every other row gets
        // the normal background and opaque grey text.
        if (selectedIndex == i) {
            viewHolder.tvAttr.setBackgroundResource(R.drawable.bg_attr_selected);
            viewHolder.tvAttr.setTextColor(0xFFFFFFFF);
        } else {
            viewHolder.tvAttr.setBackgroundResource(R.drawable.bg_attr_normal);
            viewHolder.tvAttr.setTextColor(0xFF666666);
        }
        viewHolder.itemView.setOnClickListener(v -> {
            // Redrawing all rows after storing the new index is what clears the highlight from the
            // previously chosen row. The listener then receives this adapter, the view, the
            // position and the value string.
            selectedIndex = i;
            notifyDataSetChanged();
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, i, info);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_attr)
        TextView tvAttr;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
