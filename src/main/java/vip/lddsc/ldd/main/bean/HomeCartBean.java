package vip.lddsc.ldd.main.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart lines of one shop (pay/myShopCar). Serializable, so a selection can be handed to
 * ConfirmOrderActivtiy in an Intent extra.
 */
public class HomeCartBean implements Serializable {
    private String storeId;
    private String shopName;
    private String storeLogo;
    private List<GoodBean> list = new ArrayList<>();

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public List<GoodBean> getList() {
        return list;
    }

    public void setList(List<GoodBean> list) {
        this.list = list;
    }

    /**
     * True when every line of this shop is selected.
     */
    public boolean isAllChecked() {
        for (GoodBean goodBean : list) {
            if (!goodBean.selected) {
                return false;
            }
        }
        return true;
    }

    public void selectAll(boolean selected) {
        for (GoodBean goodBean : list) {
            goodBean.selected = selected;
        }
    }

    /**
     * One cart line: id is the cart line's id, goods_id the goods. per_price and cart_num are
     * decimal and integer text. selected lives only in the app.
     */
    public static class GoodBean implements Serializable {
        private String id;
        private String goods_id;
        private String goods_name;
        private String logo;
        private String attr;
        private String per_price;
        private String cart_num;
        public boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getPer_price() {
            return per_price;
        }

        public void setPer_price(String per_price) {
            this.per_price = per_price;
        }

        public String getCart_num() {
            return cart_num;
        }

        public void setCart_num(String cart_num) {
            this.cart_num = cart_num;
        }

        /**
         * Changes the count by delta. Refused (false, unchanged) when the count would fall below 1.
         */
        public boolean addCartNum(int delta) {
            int num = Integer.parseInt(cart_num) + delta;
            if (num < 1) {
                return false;
            }
            cart_num = String.valueOf(num);
            return true;
        }
    }
}
