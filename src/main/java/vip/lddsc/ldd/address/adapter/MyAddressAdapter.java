/*
 * Shows the user's addresses as rows. Each bind reads the AddressBean at the row's position, fills
 * the row's views and sets two click listeners. A row tap goes to the base listener and the edit
 * tap goes to the sub-view listener. Both lambdas capture the position and bean as they were at
 * bind time. selectedIndex from BaseAdapter is shown only when showSelect is true.
 */
package vip.lddsc.ldd.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.bean.AddressBean;
import vip.lddsc.ldd.base.BaseAdapter;

/**
 * The user's addresses: name, phone, region and detail, the default one labelled. With showSelect
 * the selected row is marked. A row tap goes to the view listener, its edit button to the sub-view
 * listener, both with the AddressBean as tag.
 */
public class MyAddressAdapter extends BaseAdapter<MyAddressAdapter.Holder, AddressBean> {

    /**
     * When false, no row is marked selected, whatever selectedIndex holds.
     */
    public boolean showSelect;
    /**
     * Set through the setter; null makes edit taps do nothing.
     */
    OnAdapterViewClickListener onAdapterSubViewClickListener;

    public MyAddressAdapter(Context context) {
        super(context);
    }

    public void setOnAdapterSubViewClickListener(OnAdapterViewClickListener listener) {
        this.onAdapterSubViewClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AddressBean bean = getItemAt(position);
        // Holder caches no views, so each bind looks them up by id again.
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tv_name)).setText(bean.getReal_name());
        ((TextView) v.findViewById(R.id.tv_phone)).setText(bean.getPhone());
        ((TextView) v.findViewById(R.id.tv_address)).setText(bean.getFullcityname() + bean.getDetail());
        // Only an isDefault of "1" shows the label.
        v.findViewById(R.id.tv_default).setVisibility(bean.isAddressDefault() ? View.VISIBLE : View.GONE);
        // Both conditions must hold, e.g. showSelect true with selectedIndex 2 marks only row 2.
        v.setSelected(showSelect && position == selectedIndex);
        v.setOnClickListener(view -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, view, position, bean);
            }
        });
        // The edit button has its own listener, so its taps go to the sub-view listener instead of
        // the row's.
        v.findViewById(R.id.tv_edit).setOnClickListener(view -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, view, position, bean);
            }
        });
    }

    /**
     * A holder with no cached views; SelectCityAdapter uses it too.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
