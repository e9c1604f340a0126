package vip.lddsc.ldd.goods.adapter;

import android.content.Context;

import vip.lddsc.ldd.goods.bean.GoodTuijianBean;

/**
 * The goods recommended under a goods detail.
 */
public class GoodTuijianAdapter extends CommonGoodsGridAdapter<GoodTuijianBean> {

    public GoodTuijianAdapter(Context context) {
        super(context);
    }
}
