/*
 * Shows third-level categories as a grid of picture and name. Each bind sets the name and has
 * KImageLoader load the image from the full URL that Urls.getImageUrl builds. A tap calls the
 * listener with the adapter, position and SubCatBean.
 */
package vip.lddsc.ldd.catagory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.imageloader.KImageLoader;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.catagory.bean.SubCatBean;
import vip.lddsc.ldd.net.Urls;

/**
 * 三级分类格子（图片+名称）；点击时把本适配器和位置交给监听
 */
public class ThirdCatAdapter extends BaseAdapter<ThirdCatAdapter.MyViewHolder, SubCatBean> {

    public ThirdCatAdapter(Context context, OnAdapterViewClickListener onAdapterViewClickListener) {
        // Starts with no data; items come later through BaseAdapter.
        super(context, null, onAdapterViewClickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.thirdcat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SubCatBean bean = getItemAt(position);
        holder.tvTitle.setText(bean.getName());
        // The bean holds an image path, not a full URL; Urls.getImageUrl builds the URL. The load
        // runs on every bind because holders are reused across rows.
        KImageLoader.get().display(Urls.getImageUrl(bean.getImage()), holder.ivPic);
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                // Inside the lambda, ThirdCatAdapter.this is the same object as this.
                onAdapterViewClickListener.onAdapterViewClick(ThirdCatAdapter.this, v, position, bean);
            }
        });
    }

    /**
     * Non-static like ProductsAdapter's holder; it caches the title and picture views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivPic;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
