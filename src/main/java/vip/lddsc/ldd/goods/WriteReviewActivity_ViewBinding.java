/*
 * Binds WriteReviewActivity's view fields from a root view and routes the image view's clicks to
 * onViewClick, then undoes both in unbind. The single-argument constructor uses the window's decor
 * view as that root. Each required lookup fails with the quoted field description when the id is
 * absent or the view has the wrong type.
 */
package vip.lddsc.ldd.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kaelli.niceratingbar.NiceRatingBar;

import vip.lddsc.ldd.R;

public class WriteReviewActivity_ViewBinding implements Unbinder {
  private WriteReviewActivity target;

  /**
   * Kept so unbind can remove the click listener installed below.
   */
  private View view7f08010a;

  public WriteReviewActivity_ViewBinding(WriteReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteReviewActivity_ViewBinding(final WriteReviewActivity target, View source) {
    this.target = target;

    View view;
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.goods_logo, "field 'imgLogo'", SimpleDraweeView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.niceRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'niceRatingBar'", NiceRatingBar.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review_text, "field 'review'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goodsImage, "field 'goodsImage' and method 'onViewClick'");
    target.goodsImage = Utils.castView(view, R.id.goodsImage, "field 'goodsImage'", ImageView.class);
    view7f08010a = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WriteReviewActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.goodsName = null;
    target.niceRatingBar = null;
    target.review = null;
    target.goodsImage = null;

    view7f08010a.setOnClickListener(null);
    view7f08010a = null;
  }
}
