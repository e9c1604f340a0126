/*
 * Shows one row per WelfareRankingBean, each with a city and its top three names and heart counts.
 * onCreateViewHolder inflates welfare_ranking for each row, and the ViewHolder binds its views
 * through ButterKnife. onBindViewHolder reads the item from BaseAdapter by position and fills in
 * the texts. The second and third places fall back to fixed placeholder texts when their name is
 * null.
 */
package vip.lddsc.ldd.public_welfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;

public class RankingsAdapter extends BaseAdapter<RankingsAdapter.ViewHolder, WelfareRankingBean> {
    public RankingsAdapter(Context context) {
        // The two extra constructor arguments to BaseAdapter are null, so items must be supplied
        // through BaseAdapter's own methods.
        super(context,null,null);
        this.context = context;
    }

    @NonNull
    @Override
    public RankingsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.welfare_ranking, parent, false);
        //创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RankingsAdapter.ViewHolder holder,final int position) {
        WelfareRankingBean item = getItemAt(position);
        holder.tvCity.setText(item.city);
        holder.tvFirstName.setText(item.first_name);
        // The first place is always shown, with its heart count after the "爱心 " prefix; for
        // example first_heart 12 renders as "爱心 12".
        holder.tvFirstHeart.setText("爱心 "+String.valueOf(item.first_heart));
        // The name alone decides the case: with second_name null, second_heart is ignored and both
        // texts show placeholders.
        if (item.second_name == null) {
            holder.tvSecondName.setText("等你来占位");
            holder.tvSecondHeart.setText("等你等爱心哟");
        } else {
            holder.tvSecondName.setText(item.second_name);
            holder.tvSecondHeart.setText("爱心 "+String.valueOf(item.second_heart));
        }
        if (item.third_name == null) {
            holder.tvThirdName.setText("等你来占位");
            holder.tvThirdHeart.setText("等你等爱心哟");
        } else {
            holder.tvThirdName.setText(item.third_name);
            holder.tvThirdHeart.setText("爱心 "+String.valueOf(item.third_heart));
        }
    }

    /**
     * Being a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.city)
        TextView tvCity;
        @BindView(R.id.first_name)
        TextView tvFirstName;
        @BindView(R.id.first_heart)
        TextView tvFirstHeart;
        @BindView(R.id.second_name)
        TextView tvSecondName;
        @BindView(R.id.second_heart)
        TextView tvSecondHeart;
        @BindView(R.id.third_name)
        TextView tvThirdName;
        @BindView(R.id.third_heart)
        TextView tvThirdHeart;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the seven annotated fields from itemView, so they are usable once the
            // constructor returns.
            ButterKnife.bind(this,itemView);
        }
    }
}
