package vip.lddsc.ldd.goods.adapter;

import android.content.Context;

import vip.lddsc.ldd.bean.BaseGoodBean;

/**
 * More goods of the store, under a goods detail.
 */
public class StoreTuijianAdapter extends CommonGoodsGridAdapter<BaseGoodBean> {

    public StoreTuijianAdapter(Context context) {
        super(context);
    }
}
