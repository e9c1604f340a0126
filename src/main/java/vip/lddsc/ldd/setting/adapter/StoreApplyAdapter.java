/*
 * Binds each StoreApplyBean of the store application form into one row layout and chooses by input
 * type which of the text field, the info text and the image are shown. Typed text flows back into
 * the bean through the holder's TextWatcher. The holder's bean field is shared between binding and
 * that watcher, so onBindViewHolder clears it before filling the views and sets it only
 * afterwards. Taps on rows of types 2, 3 and 6 reach the click listener inherited from
 * BaseAdapter, together with the bound position and bean.
 */
package vip.lddsc.ldd.setting.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.imageloader.KImageLoader;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.setting.bean.StoreApplyBean;

/**
 * Rows of the store application form by input type: 1 text, 4 phone and 5 email are typed into
 * data; 2 shows the uploaded image (data); 3 shows the picked region (info) above the typed street
 * address (data); 6 shows the chosen category (data). Rows of types 2, 3 and 6 send taps to the
 * listener; the tips are the hints.
 */
public class StoreApplyAdapter extends BaseAdapter<StoreApplyAdapter.MyViewHolder, StoreApplyBean> {

    public StoreApplyAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StoreApplyBean bean = getItemAt(position);
        int type = bean.getInputType();
        // setText further down fires the watcher, and a recycled holder still points at the bean
        // it last showed; without clearing it first, this row's data would be written into that
        // other bean.
        holder.bean = null;
        holder.tvTitle.setText(bean.getTitle());
        // Types 2 and 6 take no typed input. Type 3 keeps the field for the street address, while
        // the region goes to tvInfo.
        holder.etInfo.setVisibility(type == 2 || type == 6 ? View.GONE : View.VISIBLE);
        // Type 4 gets the phone keypad and type 5 the email keyboard; every other type gets plain
        // text.
        holder.etInfo.setInputType(type == 4 ? InputType.TYPE_CLASS_PHONE : type == 5
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_TEXT);
        holder.etInfo.setHint(type == 3 ? "请输入详细地址" : bean.getTips());
        holder.etInfo.setText(bean.getData());
        holder.tvInfo.setVisibility(type == 2 || type == 3 || type == 6 ? View.VISIBLE : View.GONE);
        holder.tvInfo.setHint(type == 3 ? "请选择地区" : bean.getTips());
        // Type 3 shows the picked region from info and type 6 the chosen category from data. Type
        // 2 gets null, so the hint shows until an image exists.
        holder.tvInfo.setText(type == 3 ? bean.info : type == 6 ? bean.getData() : null);
        // For type 2 the image and tvInfo swap: with data the image shows and tvInfo hides; with
        // empty data only tvInfo and its hint show. This overrides the visibility set just above.
        holder.ivImage.setVisibility(type == 2 && !TextUtils.isEmpty(bean.getData()) ? View.VISIBLE : View.GONE);
        if (type == 2) {
            holder.tvInfo.setVisibility(TextUtils.isEmpty(bean.getData()) ? View.VISIBLE : View.GONE);
            KImageLoader.get().display(bean.getData(), holder.ivImage);
        }
        // Set only once every view is filled, so from here on the user's typing goes to this row's
        // bean.
        holder.bean = bean;
        if (type == 2 || type == 3 || type == 6) {
            holder.itemView.setOnClickListener(v -> {
                if (onAdapterViewClickListener != null) {
                    onAdapterViewClickListener.onAdapterViewClick(this, v, position, bean);
                }
            });
        } else {
            // Holders are recycled, so a row that once had a tap listener must lose it.
            // setOnClickListener makes the view clickable, which is why clickability is turned off
            // separately afterwards.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvInfo;
        ImageView ivImage;
        EditText etInfo;
        /**
         * The row the typed text goes to; null while binding.
         */
        StoreApplyBean bean;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvInfo = itemView.findViewById(R.id.tv_info);
            ivImage = itemView.findViewById(R.id.iv_image);
            etInfo = itemView.findViewById(R.id.et_info);
            // Attached once for each holder. It writes into whatever bean the holder points at
            // when the text changes, and nothing while that is null.
            etInfo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Cleared input is no data, so the row's check refuses it.
                    if (bean != null) {
                        bean.setData(TextUtils.isEmpty(s.toString().trim()) ? null : s.toString().trim());
                    }
                }
            });
        }
    }
}
