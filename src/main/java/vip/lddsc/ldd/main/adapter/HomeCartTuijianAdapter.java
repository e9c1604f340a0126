package vip.lddsc.ldd.main.adapter;

import android.content.Context;

import vip.lddsc.ldd.bean.BaseGoodBean;

/**
 * Goods cells of the recommendations under the cart.
 */
public class HomeCartTuijianAdapter extends HomeGoodsAdapter<BaseGoodBean> {

    public HomeCartTuijianAdapter(Context context) {
        super(context);
    }
}
