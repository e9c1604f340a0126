/*
 * Binds third-level category beans to home_subcat_item cells with a name and an icon, and passes
 * each cell click to the listener given to the constructor. Icons load through KImageLoader from a
 * URL that Urls.getImageUrl builds from the bean's image path. The one exception is the item whose
 * id is "all", which shows a local ellipsis drawable and triggers no network load.
 */
package vip.lddsc.ldd.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.imageloader.KImageLoader;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.main.bean.HomeThirdCatBean;
import vip.lddsc.ldd.net.Urls;

public class HomeSubCatAdapter extends BaseAdapter<HomeSubCatAdapter.MyViewHolder, HomeThirdCatBean> {
    /**
     * Fetched once per adapter and reused for every bind.
     */
    KImageLoader imageLoader = KImageLoader.get();

    public HomeSubCatAdapter(Context context, OnAdapterViewClickListener onAdapterViewClickListener) {
        super(context, null, onAdapterViewClickListener);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_subcat_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HomeThirdCatBean homeThirdCatBean = getItemAt(position);
        holder.tvTitle.setText(homeThirdCatBean.getName());
        // equals is called on the literal, so a null id falls through to the image branch instead
        // of throwing.
        if ("all".equals(homeThirdCatBean.getId())) {
            holder.ivPic.setImageResource(R.drawable.img_ellipsis);
        } else {
            imageLoader.display(Urls.getImageUrl(homeThirdCatBean.getImage()), holder.ivPic);
        }
        // A fresh listener is set on each bind and replaces the one from the row's earlier use. It
        // keeps the bind-time position and reads the item again when clicked. Nothing happens when
        // no listener was passed in.
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, getItemAt(position));
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivPic;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
