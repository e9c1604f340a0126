package vip.lddsc.ldd.main.adapter;

import android.content.Context;

import vip.lddsc.ldd.main.bean.HomeMainHotBean;

/**
 * Goods cells of a home category page.
 */
public class HomeCatGoddsAdapter extends HomeGoodsAdapter<HomeMainHotBean> {

    public HomeCatGoddsAdapter(Context context) {
        super(context);
    }
}
