/*
 * Reuses CatAdapter's category list unchanged for StoreCatBean items. The click listener is passed
 * straight through to it.
 */
package vip.lddsc.ldd.store.adapter;

import android.content.Context;

import vip.lddsc.ldd.catagory.adapter.CatAdapter;
import vip.lddsc.ldd.store.bean.StoreCatBean;

/**
 * 店铺左侧分类列表
 */
public class StoreCatAdapter extends CatAdapter<StoreCatBean> {

    public StoreCatAdapter(Context context, OnAdapterViewClickListener onAdapterViewClickListener) {
        super(context, onAdapterViewClickListener);
    }
}
