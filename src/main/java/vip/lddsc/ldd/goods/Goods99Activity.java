package vip.lddsc.ldd.goods;

import android.os.Bundle;
import android.widget.FrameLayout;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.goods.fragment.CommonGoodsGridFragment;

/**
 * The 9.9 goods: a goods grid over goods/get99GoodsList.
 */
public class Goods99Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        setContentView(container);
        CommonGoodsGridFragment fragment = new CommonGoodsGridFragment();
        fragment.setDataUrl("goods/get99GoodsList");
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }
}
