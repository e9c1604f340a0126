package vip.lddsc.ldd.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.bean.CityBean;
import vip.lddsc.ldd.base.BaseAdapter;

/**
 * One level of the region picker: a row per province, city or district, the selected one marked.
 * A tap goes to the view listener with the CityBean as tag.
 */
public class SelectCityAdapter extends BaseAdapter<MyAddressAdapter.Holder, CityBean> {

    public SelectCityAdapter(Context context) {
        super(context);
    }

    public SelectCityAdapter(Context context, List<CityBean> data) {
        super(context, data);
    }

    @Override
    public MyAddressAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAddressAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(MyAddressAdapter.Holder holder, int position) {
        CityBean bean = getItemAt(position);
        ((TextView) holder.itemView).setText(bean.getName());
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(view -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, view, position, bean);
            }
        });
    }
}
