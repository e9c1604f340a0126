package vip.lddsc.ldd.dailysign.adapter;

import android.content.Context;

import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.main.adapter.HomeGoodsAdapter;

/**
 * Goods cells of the recommendations under the sign-in calendar.
 */
public class TuijianAdapter extends HomeGoodsAdapter<BaseGoodBean> {

    public TuijianAdapter(Context context) {
        super(context);
    }
}
