/*
 * Banner page holder for the ConvenientBanner library: each page's item view goes to the Holder
 * base, and the class also keeps a Fresco image view field.
 */
package vip.lddsc.ldd.main.adapter;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerHolderView extends Holder<Object> {
    SimpleDraweeView imageView;

    public BannerHolderView(View itemView) {
        super(itemView);
    }


    @Override
    protected void initView(View itemView) {
    }

    @Override
    public void updateUI(Object data) {

    }
}
