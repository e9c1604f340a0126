/*
 * Renders review entries one per row: review text, nickname, star rating, and a photo shown only
 * when the entry has an image URL. The constructor hands the base class no list and no click
 * listener.
 */
package vip.lddsc.ldd.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kaelli.niceratingbar.NiceRatingBar;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.goods.bean.ReviewItemBean;

public class GoodsReviewAdapter extends BaseAdapter<GoodsReviewAdapter.ViewHolder, ReviewItemBean> {
    public GoodsReviewAdapter(Context context) {
        super(context, null, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.review_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Holders are not reused because the no-photo branch sets the image to GONE and nothing
        // sets it back to VISIBLE. A reused holder could otherwise keep hiding the photo of a
        // later review that has one.
        viewHolder.setIsRecyclable(false);
        ReviewItemBean bean = getItemAt(i);
        viewHolder.tvReview.setText(bean.review);
        viewHolder.tvNickname.setText(bean.nickname);
        if (bean.imageUrl != null) {
            viewHolder.image.setImageURI(bean.imageUrl);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }
        // stars is an int, passed as the rating bar's value.
        viewHolder.ratingBar.setRating(bean.stars);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.review_text)
        TextView tvReview;
        @BindView(R.id.nickname)
        TextView tvNickname;
        @BindView(R.id.review_image)
        SimpleDraweeView image;
        @BindView(R.id.ratingbar)
        NiceRatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
