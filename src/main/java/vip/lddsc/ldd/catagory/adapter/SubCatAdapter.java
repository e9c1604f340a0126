/*
 * A RecyclerView adapter lists sub-categories, each row a title with a nested three-column grid of
 * its third-level items. A tap on a grid item goes up through this adapter's own click listener,
 * with the tapped third-level item as the tag.
 */
package vip.lddsc.ldd.catagory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.imageloader.KImageLoader;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.catagory.bean.SubCatBean;

public class SubCatAdapter extends BaseAdapter<SubCatAdapter.MyViewHolder, SubCatBean> {
    KImageLoader imageLoader = KImageLoader.get();

    public SubCatAdapter(Context context, OnAdapterViewClickListener onThirdItemClickListener) {
        super(context, null, onThirdItemClickListener);
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater uses the context given to the constructor, not the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.subcat_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        final SubCatBean subCat = getItemAt(position);
        viewHolder.tvTitle.setText(subCat.getName());
        // A new inner adapter is built on every bind, so a recycled row never keeps the grid of a
        // previous sub-category.
        ThirdCatAdapter thirdCatAdapter = new ThirdCatAdapter(context, new BaseAdapter.OnAdapterViewClickListener() {
            @Override
            public void onAdapterViewClick(RecyclerView.Adapter adapter, View v, int position, Object tag) {
                if (onAdapterViewClickListener != null) {
                    // The forwarded adapter and position belong to the inner grid, not this list,
                    // so the receiver gets the tapped third-level item and its index within that
                    // sub-category.
                    onAdapterViewClickListener.onAdapterViewClick(adapter, v, position, ((ThirdCatAdapter) adapter).getItemAt(position));
                }
            }
        });
        // Three columns, vertical; for example seven third-level items fill two full rows and one
        // more with a single cell.
        GridLayoutManager manager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        viewHolder.rcv.setLayoutManager(manager);
        viewHolder.rcv.setAdapter(thirdCatAdapter);
        // The nested grid takes its items from this sub-category's third-level list.
        thirdCatAdapter.reset(subCat.getThirdList());

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rcv;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rcv = itemView.findViewById(R.id.rcv_third);
        }
    }
}
