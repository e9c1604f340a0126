/*
 * Lists an order's goods grouped by store in one RecyclerView. The constructor flattens each
 * HomeCartBean into its own row followed by its goods rows, and getItemViewType tells the two
 * kinds apart by class. Binding fills store rows with name and logo, and goods rows with name,
 * attribute, price, count and picture. getAll and calcMoney read the same flattened list back to
 * total price × count.
 */
package vip.lddsc.ldd.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.imageloader.KImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.OnAdapterViewClickListener;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.main.bean.HomeCartBean;

/**
 * The order's lines by store: a store row, then its goods with price (diamonds for VIP goods) and
 * count. The count's + and − go to the sub-item listener with the line as data.
 */
public class ConfirmOrderGoodsAdapter extends BaseAdapter<ConfirmOrderGoodsAdapter.ViewHolder, Object> {
    /**
     * Fixed at construction; switches both the price text and whether the count controls show.
     */
    boolean isVip;
    OnAdapterViewClickListener onAdapterSubItemViewClickListener;

    public ConfirmOrderGoodsAdapter(Context context, boolean isVip, List<HomeCartBean> data) {
        super(context);
        this.isVip = isVip;
        // Flattening keeps store order and puts each store's goods directly after it; e.g. stores
        // A (2 goods) and B (1) give rows A, a1, a2, B, b1.
        for (HomeCartBean store : data) {
            datas.add(store);
            datas.addAll(store.getList());
        }
    }

    public void setOnAdapterSubItemViewClickListener(OnAdapterViewClickListener l) {
        onAdapterSubItemViewClickListener = l;
    }

    /**
     * All goods lines of all stores.
     */
    public List<HomeCartBean.GoodBean> getAll() {
        List<HomeCartBean.GoodBean> all = new ArrayList<>();
        for (Object o : datas) {
            if (o instanceof HomeCartBean.GoodBean) {
                all.add((HomeCartBean.GoodBean) o);
            }
        }
        return all;
    }

    /**
     * The sum of price × count over all lines, e.g. "12.50".
     */
    public String calcMoney() {
        BigDecimal sum = BigDecimal.ZERO;
        for (HomeCartBean.GoodBean g : getAll()) {
            // per_price and cart_num are parsed from strings exactly, so decimal prices add
            // without floating-point drift; a value that is not a valid number makes BigDecimal
            // throw NumberFormatException. E.g. 3.25 × 2 plus 1.333 × 3 is 10.499, rounded half up
            // to "10.50".
            sum = sum.add(new BigDecimal(g.getPer_price()).multiply(new BigDecimal(g.getCart_num())));
        }
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a store row and 1 a goods row; onCreateViewHolder picks the layout from this
        // value.
        return datas.get(position) instanceof HomeCartBean ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(
                viewType == 0 ? R.layout.confirmorder_store_item : R.layout.confirmorder_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = getItemAt(position);
        if (item instanceof HomeCartBean) {
            HomeCartBean store = (HomeCartBean) item;
            holder.name.setText(store.getShopName());
            KImageLoader.get().display(store.getStoreLogo(), holder.pic);
            // Store rows return here, touching only name and pic, so the store layout needs no
            // other ids.
            return;
        }
        HomeCartBean.GoodBean good = (HomeCartBean.GoodBean) item;
        holder.name.setText(good.getGoods_name());
        holder.attr.setText(good.getAttr());
        // VIP prices are the price times 100, rounded to a whole number; e.g. "1.5" shows as
        // 150钻石. A non-numeric price makes parseDouble throw.
        holder.price.setText(isVip ? (int) Math.round(Double.parseDouble(good.getPer_price()) * 100) + "钻石"
                : context.getString(R.string.rmb) + good.getPer_price());
        holder.num.setText(good.getCart_num());
        KImageLoader.get().display(good.getLogo(), holder.pic);
        holder.minus.setVisibility(isVip ? View.GONE : View.VISIBLE);
        holder.add.setVisibility(isVip ? View.GONE : View.VISIBLE);
        // One listener serves both − and +, so the receiver tells them apart by the clicked view;
        // it gets the goods bean as data.
        View.OnClickListener l = v -> {
            if (onAdapterSubItemViewClickListener != null) {
                onAdapterSubItemViewClickListener.onAdapterViewClick(this, v, position, good);
            }
        };
        holder.minus.setOnClickListener(l);
        holder.add.setOnClickListener(l);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView name, attr, price, num, minus, add;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            name = itemView.findViewById(R.id.tv_name);
            attr = itemView.findViewById(R.id.tv_attr);
            price = itemView.findViewById(R.id.tv_price);
            num = itemView.findViewById(R.id.tv_num);
            minus = itemView.findViewById(R.id.tv_minus);
            add = itemView.findViewById(R.id.tv_add);
        }
    }
}
