/*
 * Shows followed stores in one row layout. Each bind loads the logo through KImageLoader, sets the
 * shop name and a verification label, and forwards taps to the listener inherited from
 * BaseAdapter, together with the row's StoreBean. The holder looks up its three views once when it
 * is created.
 */
package vip.lddsc.ldd.store.adapter;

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
import vip.lddsc.ldd.store.bean.StoreBean;

/**
 * 关注的店铺：logo、店名、认证；点击把 StoreBean 交给监听
 */
public class CollectedStoreAdapter extends BaseAdapter<CollectedStoreAdapter.MyViewHolder, StoreBean> {

    public CollectedStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.collected_store_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StoreBean store = getItemAt(position);
        KImageLoader.get().display(store.getLogo(), holder.ivLogo);
        holder.tvName.setText(store.getShop_name());
        // An auth of false, including an unset one, shows "未认证".
        holder.tvRz.setText(store.isAuth() ? "企业认证" : "未认证");
        // The listener is read when the tap happens, so it can be set after the rows were bound.
        // The position is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, store);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvRz;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRz = itemView.findViewById(R.id.tv_rz);
        }
    }
}
