/*
 * Shows one banner item by loading its img string as an image URI into a SimpleDraweeView.
 */
package vip.lddsc.ldd.main;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.main.bean.HomeBannerBean;

public class HomeMainBannerHolder extends Holder<HomeBannerBean> {

    SimpleDraweeView imageView;
    public HomeMainBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // imageView is set only here, so this must run before updateUI.
        imageView = itemView.findViewById(R.id.iv_pic);
    }

    @Override
    public void updateUI(HomeBannerBean data) {
        imageView.setImageURI(data.getImg());
    }

}
