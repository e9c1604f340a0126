/*
 * A CatAdapter fixed to CatBean, with nothing added.
 */
package vip.lddsc.ldd.catagory.adapter;

import android.content.Context;

import vip.lddsc.ldd.catagory.bean.CatBean;

/**
 * 左侧一级分类列表
 */
public class MainCatAdapter extends CatAdapter<CatBean> {

    public MainCatAdapter(Context context, OnAdapterViewClickListener onAdapterViewClickListener) {
        super(context, onAdapterViewClickListener);
    }
}
