/*
 * Base RecyclerView adapter that keeps its own list of items, an optional selected position and a
 * click listener for subclasses to call. Every method that changes the list, except addNoNotify,
 * ends in notifyDataSetChanged, so the whole list is bound again. reset and remove also clear the
 * selection, while the add methods keep it.
 */
package vip.lddsc.ldd.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<T> {
    public List<M> datas = new ArrayList<>();
    public Context context;
    public OnAdapterViewClickListener onAdapterViewClickListener;
    /**
     * -1 means nothing is selected; getSelected also yields null when the index has run past the
     * end of the list.
     */
    public int selectedIndex = -1;

    /**
     * Items are copied into datas, so later changes to the caller's list are not seen here; a null
     * or empty list leaves datas empty.
     */
    public BaseAdapter(Context context, List<M> data, OnAdapterViewClickListener onAdapterViewClickListener) {
        if (data != null && data.size() > 0) {
            datas.addAll(data);
        }
        this.context = context;
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    public BaseAdapter(Context context) {
        this(context, null, null);
    }

    public BaseAdapter(Context context, List<M> data) {
        this(context, data, null);
    }

    public BaseAdapter(Context context, OnAdapterViewClickListener onAdapterViewClickListener) {
        this(context, null, onAdapterViewClickListener);
    }

    public M getSelected(){
        if (selectedIndex == -1 || selectedIndex >= datas.size()) return null;
        return datas.get(selectedIndex);
    }

    public void reset(List<M> data) {
        selectedIndex = -1;
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(M data) {
        selectedIndex = -1;
        if (-1 == datas.indexOf(data)) {
            selectedIndex = -1;
        }
        datas.remove(data);
        notifyDataSetChanged();
    }

    public void add(List<M> data) {
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void add(M data) {
        if(data!=null){
            datas.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without a refresh, so the caller must notify before the list is drawn again.
     */
    public void addNoNotify(M data){
        if(data!=null){
            datas.add(data);
        }
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    /**
     * Returns null instead of throwing for an index outside 0 to size-1, as with index 0 on an
     * empty list.
     */
    public M getItemAt(int index){
        if(index<0||index>=datas.size()){
            return null;
        }
        return datas.get(index);
    }

    /**
     * An index out of range keeps the old selection but still refreshes; with 3 items,
     * setSelectedIndex(5) leaves selectedIndex as it was.
     */
    public void setSelectedIndex(int index){
        if (index >= 0 && index < datas.size()) {
            selectedIndex = index;
        }
        notifyDataSetChanged();
    }

    public OnAdapterViewClickListener getOnAdapterViewClickListener() {
        return onAdapterViewClickListener;
    }

    public void setOnAdapterViewClickListener(OnAdapterViewClickListener onAdapterViewClickListener) {
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    public BaseAdapter<T, M> getMyContext() {
        return this;
    }

    public interface OnAdapterViewClickListener {
        void onAdapterViewClick(RecyclerView.Adapter adapter, View view, int index, Object tag);
    }
}
