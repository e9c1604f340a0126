/*
 * Shows the cart as one row per shop, each row holding a nested list of that shop's lines, and
 * answers which lines are selected. Selection lives only in each GoodBean's selected flag: a
 * line's checkbox click flips it here, while isAllSelected, selectAll, getAllSelected and
 * filterSelectedForPay read or write it across the data list held by BaseAdapter. Every bind
 * builds a fresh GoodsAdapter for the shop, and that adapter's clicks pass through this one to the
 * sub-item listener. Both listener fields are read only when a click happens, so they can be set
 * at any time before one.
 */
package vip.lddsc.ldd.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.main.bean.HomeCartBean;

/**
 * The cart, one row per shop with its lines in a nested list. The shop's checkbox goes to the
 * sub-view listener with the HomeCartBean; a line's checkbox (already toggled), + and − go to the
 * sub-item listener with the lines' adapter and the GoodBean, and a tap on a line with the nested
 * list (id rcv) as the view.
 */
public class HomeCartAdapter extends BaseAdapter<HomeCartAdapter.MyViewHolder, HomeCartBean> {

    /**
     * Told when a shop's own checkbox is tapped, with this adapter, the tapped view, the row
     * position and the HomeCartBean.
     */
    private OnAdapterViewClickListener onAdapterSubViewClickListener;
    /**
     * Told of every click inside a shop's nested list, after any checkbox toggle has already been
     * applied.
     */
    private OnAdapterViewClickListener onAdapterSubItemViewClickListener;

    public HomeCartAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomeCartBean bean = getItemAt(position);
        // isAllChecked returns true for a shop with no lines, so such a shop shows as checked.
        holder.ivSelected.setImageResource(bean.isAllChecked() ? R.drawable.img_checked : R.drawable.img_unchecked);
        holder.ivLogo.setImageURI(bean.getStoreLogo());
        holder.tvName.setText(bean.getShopName());
        // A new GoodsAdapter is made on every bind, so no state of a shop's lines carries over
        // from a recycled row.
        GoodsAdapter adapter = new GoodsAdapter(context);
        adapter.reset(bean.getList());
        holder.rcv.setAdapter(adapter);
        // This click changes no selection here. It only reports the shop bean, so selecting or
        // clearing the whole shop is left to the listener.
        holder.ivSelected.setOnClickListener(v -> {
            if (onAdapterSubViewClickListener != null) {
                onAdapterSubViewClickListener.onAdapterViewClick(this, v, position, bean);
            }
        });
        adapter.setOnAdapterViewClickListener((goodsAdapter, v, index, good) -> {
            // The flag is flipped before the listener runs, so the listener sees the new value.
            // The whole outer list is then redrawn because the shop checkbox depends on all of its
            // lines, and that redraw also rebuilds every nested adapter.
            if (v.getId() == R.id.iv_selected) {
                ((HomeCartBean.GoodBean) good).selected = !((HomeCartBean.GoodBean) good).selected;
                notifyDataSetChanged();
            }
            if (onAdapterSubItemViewClickListener != null) {
                // The row itself has no id: it is reported as the nested list.
                onAdapterSubItemViewClickListener.onAdapterViewClick(goodsAdapter,
                        v.getId() == View.NO_ID ? holder.rcv : v, index, good);
            }
        });
    }

    /**
     * True only when there is at least one shop and every shop has all of its lines selected. For
     * example, shops with lines [on, on] and [on, off] give false.
     */
    public boolean isAllSelected() {
        for (HomeCartBean bean : datas) {
            if (!bean.isAllChecked()) {
                return false;
            }
        }
        // With no shops the loop never returns false, so this check makes an empty cart read as
        // not all selected.
        return datas.size() > 0;
    }

    /**
     * Sets every line of every shop but requests no redraw, so the checkboxes update only after
     * the caller notifies the adapter.
     */
    public void selectAll(boolean selected) {
        for (HomeCartBean bean : datas) {
            bean.selectAll(selected);
        }
    }

    /**
     * The number of cart lines of all shops.
     */
    public int getGoodsCount() {
        int count = 0;
        for (HomeCartBean bean : datas) {
            count += bean.getList().size();
        }
        return count;
    }

    /**
     * Collects the selected lines in shop order, then in line order within each shop. The result
     * holds the same GoodBean objects as the data.
     */
    public List<HomeCartBean.GoodBean> getAllSelected() {
        List<HomeCartBean.GoodBean> list = new ArrayList<>();
        for (HomeCartBean bean : datas) {
            for (HomeCartBean.GoodBean good : bean.getList()) {
                if (good.selected) {
                    list.add(good);
                }
            }
        }
        return list;
    }

    /**
     * Copies of the shops that have selected lines, each holding only those lines.
     */
    public List<HomeCartBean> filterSelectedForPay() {
        ArrayList<HomeCartBean> list = new ArrayList<>();
        for (HomeCartBean bean : datas) {
            List<HomeCartBean.GoodBean> goods = new ArrayList<>();
            for (HomeCartBean.GoodBean good : bean.getList()) {
                if (good.selected) {
                    goods.add(good);
                }
            }
            // Shops with no selected line are left out. For example, shop A with lines [on, off]
            // and shop B with [off] yield only A, holding its one selected line.
            if (goods.size() > 0) {
                HomeCartBean shop = new HomeCartBean();
                shop.setStoreId(bean.getStoreId());
                shop.setShopName(bean.getShopName());
                shop.setStoreLogo(bean.getStoreLogo());
                // The copy's list holds the same GoodBean objects, so changing a line in the
                // result also changes the cart's line.
                shop.setList(goods);
                list.add(shop);
            }
        }
        return list;
    }

    public void setOnAdapterSubViewClickListener(OnAdapterViewClickListener l) {
        this.onAdapterSubViewClickListener = l;
    }

    public void setOnAdapterSubItemViewClickListener(OnAdapterViewClickListener l) {
        this.onAdapterSubItemViewClickListener = l;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelected;
        SimpleDraweeView ivLogo;
        TextView tvName;
        RecyclerView rcv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up by id once per holder, and later binds reuse it.
            ivSelected = itemView.findViewById(R.id.iv_selected);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            rcv = itemView.findViewById(R.id.rcv);
        }
    }

    /**
     * The lines of one shop; each click (row, iv_selected, tv_add, tv_minus) goes to the click
     * listener with the clicked view and the GoodBean.
     */
    public static class GoodsAdapter extends BaseAdapter<GoodsAdapter.GoodsViewHolder, HomeCartBean.GoodBean> {

        public GoodsAdapter(Context context) {
            super(context);
        }

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.home_cart_goods_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int position) {
            HomeCartBean.GoodBean good = getItemAt(position);
            // The checkbox image follows the bean's flag, which the outer adapter flips before
            // redrawing.
            holder.ivSelected.setImageResource(good.selected ? R.drawable.img_checked : R.drawable.img_unchecked);
            holder.ivPic.setImageURI(good.getLogo());
            holder.tvTitle.setText(good.getGoods_name());
            holder.tvAttr.setText(good.getAttr());
            // The price is the currency-sign string resource followed by the raw per_price text.
            holder.tvPrice.setText(context.getString(R.string.rmb) + good.getPer_price());
            holder.tvNum.setText(good.getCart_num());
            // One listener serves the row and three controls, and the receiver tells them apart by
            // the clicked view's id.
            View.OnClickListener l = v -> {
                if (onAdapterViewClickListener != null) {
                    onAdapterViewClickListener.onAdapterViewClick(this, v, position, good);
                }
            };
            holder.itemView.setOnClickListener(l);
            holder.ivSelected.setOnClickListener(l);
            holder.tvAdd.setOnClickListener(l);
            holder.tvMinus.setOnClickListener(l);
        }

        public static class GoodsViewHolder extends RecyclerView.ViewHolder {
            ImageView ivSelected;
            SimpleDraweeView ivPic;
            TextView tvTitle;
            TextView tvAttr;
            TextView tvPrice;
            TextView tvNum;
            View tvAdd;
            View tvMinus;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                ivSelected = itemView.findViewById(R.id.iv_selected);
                ivPic = itemView.findViewById(R.id.iv_pic);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvAttr = itemView.findViewById(R.id.tv_attr);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvNum = itemView.findViewById(R.id.tv_num);
                tvAdd = itemView.findViewById(R.id.tv_add);
                tvMinus = itemView.findViewById(R.id.tv_minus);
            }
        }
    }
}
