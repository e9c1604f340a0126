package vip.lddsc.ldd.main.adapter;

import android.content.Context;

import vip.lddsc.ldd.bean.BaseGoodBean;

/**
 * Goods cells of the recommendations of the my page.
 */
public class HomeMyTuijianAdapter extends HomeGoodsAdapter<BaseGoodBean> {

    public HomeMyTuijianAdapter(Context context) {
        super(context);
    }
}
