package vip.lddsc.ldd.goods.adapter;

import android.content.Context;

import vip.lddsc.ldd.bean.BaseGoodBean;

/**
 * SVIP goods cells, priced in diamonds (100 a yuan): "9900钻石".
 */
public class SVIPGoodsAdapter extends CommonGoodsGridAdapter<BaseGoodBean> {

    public SVIPGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    protected String price(BaseGoodBean bean) {
        return (int) Math.round(Double.parseDouble(bean.price) * 100) + "钻石";
    }
}
