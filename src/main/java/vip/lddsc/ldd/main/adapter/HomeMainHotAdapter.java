package vip.lddsc.ldd.main.adapter;

import android.content.Context;

import vip.lddsc.ldd.main.bean.HomeMainHotBean;

/**
 * Goods cells of the recommended list of the home page.
 */
public class HomeMainHotAdapter extends HomeGoodsAdapter<HomeMainHotBean> {

    public HomeMainHotAdapter(Context context) {
        super(context);
    }
}
