package vip.lddsc.ldd.goods;

import android.os.Bundle;

import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.KTitle;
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
        setContentView(R.layout.activity_goods99);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        //标题栏
        kTitle = new KTitle(this, "9.9专区");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);

        CommonGoodsGridFragment fragment = new CommonGoodsGridFragment();
        fragment.setDataUrl("goods/get99GoodsList");
        // One restored after a recreation is removed, at once, so no copy stays.
        beginFreshTransaction().add(R.id.fl_container, fragment).commitNow();
    }
}
