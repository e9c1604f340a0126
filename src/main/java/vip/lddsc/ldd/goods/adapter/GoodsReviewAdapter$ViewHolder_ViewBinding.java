/*
 * Looks up the image, nickname, rating bar and review text views of a GoodsReviewAdapter row by id
 * and assigns them to the holder's fields. unbind nulls them again so the holder no longer
 * references the row's views, and it throws if called twice.
 */
package vip.lddsc.ldd.goods.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kaelli.niceratingbar.NiceRatingBar;

import vip.lddsc.ldd.R;

public class GoodsReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsReviewAdapter.ViewHolder target;

  public GoodsReviewAdapter$ViewHolder_ViewBinding(GoodsReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view found
    // has another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.review_image, "field 'image'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'tvNickname'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", NiceRatingBar.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.review_text, "field 'tvReview'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsReviewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvNickname = null;
    target.ratingBar = null;
    target.tvReview = null;
  }
}
