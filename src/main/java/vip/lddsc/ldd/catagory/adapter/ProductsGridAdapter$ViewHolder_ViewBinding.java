/*
 * Fills a product grid cell's five view fields from its item view by id, and clears them on
 * unbind. Each lookup is required, so the constructor throws if the product_item_g layout lacks
 * any of the ids.
 */
package vip.lddsc.ldd.catagory.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import vip.lddsc.ldd.R;

public class ProductsGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductsGridAdapter.ViewHolder target;

  public ProductsGridAdapter$ViewHolder_ViewBinding(ProductsGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field names differ from the ids, for example logo maps to iv_pic and price to
    // tv_costprice.
    target.logo = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'logo'", SimpleDraweeView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_costprice, "field 'price'", TextView.class);
    target.saleinfo = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'saleinfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsGridAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.tvAd = null;
    target.name = null;
    target.price = null;
    target.saleinfo = null;
  }
}
