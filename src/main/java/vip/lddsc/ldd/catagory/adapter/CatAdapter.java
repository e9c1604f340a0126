/*
 * Shows one category list for any CatBean subtype. Each row shows its name, which is marked
 * selected when its position equals selectedIndex. A tap first moves the selection to that row and
 * then calls the listener with the bean.
 */
package vip.lddsc.ldd.catagory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.catagory.bean.CatBean;

/**
 * 左侧分类列表（分类页的一级分类、店铺内的分类）；点击的分类成为选中项并高亮，再交给监听
 */
public class CatAdapter<T extends CatBean> extends BaseAdapter<CatAdapter.MyViewHolder, T> {

    public CatAdapter(Context context, OnAdapterViewClickListener onAdapterViewClickListener) {
        // Starts with no data; items are supplied later through BaseAdapter.
        super(context, null, onAdapterViewClickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.cat_left_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        T bean = getItemAt(position);
        holder.tvName.setText(bean.getName());
        // The selected state is set on the name view, not the whole row.
        holder.tvName.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // Runs before the listener, so the listener already sees the new selectedIndex.
            setSelectedIndex(position);
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached once per holder, so binding skips the findViewById.
         */
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
