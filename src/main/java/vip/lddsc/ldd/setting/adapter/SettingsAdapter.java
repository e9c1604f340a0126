/*
 * Binds BaseSettingBean items to one of three row layouts chosen by getItemViewType, whose numbers
 * onCreateViewHolder maps back to layouts, so the two must stay in step. One holder class serves
 * every layout: it looks up all four view ids and keeps null for any view the layout lacks.
 * onBindViewHolder then fills only the views that exist.
 */
package vip.lddsc.ldd.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.imageloader.KImageLoader;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.setting.bean.BaseSettingBean;
import vip.lddsc.ldd.setting.bean.SettingButtonBean;
import vip.lddsc.ldd.setting.bean.SettingMyInfoBean;

/**
 * Settings rows of three kinds, chosen by the bean's class: the user header (SettingMyInfoBean),
 * a centred button (SettingButtonBean) and a plain row with title, info, an optional image and an
 * arrow. Each row sits bean.margin px below the one before; a tap goes to the listener.
 */
public class SettingsAdapter extends BaseAdapter<SettingsAdapter.MyViewHolder, BaseSettingBean> {

    public SettingsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        BaseSettingBean bean = getItemAt(position);
        // A bean of any other class, or a null item, gets type 0, the plain row.
        return bean instanceof SettingMyInfoBean ? 1 : bean instanceof SettingButtonBean ? 2 : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the header, 2 the button; any other number falls to the plain row layout.
        int layout = viewType == 1 ? R.layout.item_setting_myinfo
                : viewType == 2 ? R.layout.item_setting_button : R.layout.item_setting;
        return new MyViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BaseSettingBean bean = getItemAt(position);
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = bean.margin;
        // tvTitle is used without a null check, so every one of the three layouts needs a tv_title
        // view.
        holder.tvTitle.setText(bean.title);
        holder.tvTitle.setTextColor(bean.titleColor);
        // tvInfo, tvArrow and ivImage are null when the inflated layout lacks them, so each is
        // checked first.
        if (holder.tvInfo != null) {
            holder.tvInfo.setText(bean.info);
            holder.tvInfo.setTextColor(bean.infoColor);
        }
        if (holder.tvArrow != null) {
            holder.tvArrow.setVisibility(bean.showArrow ? View.VISIBLE : View.GONE);
        }
        if (holder.ivImage != null) {
            // The image is a URL or, right after picking, a local path.
            if (bean.ivWidth >= 0) {
                holder.ivImage.getLayoutParams().width = bean.ivWidth;
                holder.ivImage.getLayoutParams().height = bean.ivHeight;
            }
            // The header always shows its image and passes even an empty image to KImageLoader as
            // is; other rows hide the image when there is none.
            if (bean instanceof SettingMyInfoBean || !TextUtils.isEmpty(bean.image)) {
                holder.ivImage.setVisibility(View.VISIBLE);
                KImageLoader.get().display(bean.image, holder.ivImage);
            } else {
                holder.ivImage.setVisibility(View.GONE);
            }
        }
        // position and bean are captured when the row is bound, so a tap reports the values from
        // this holder's latest bind.
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterViewClickListener != null) {
                onAdapterViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
    }

    /**
     * Holds whichever of the four views its layout contains; missing ones stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvInfo;
        TextView tvArrow;
        ImageView ivImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvArrow = itemView.findViewById(R.id.tv_arrow);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
