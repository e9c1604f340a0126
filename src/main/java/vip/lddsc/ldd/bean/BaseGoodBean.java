package vip.lddsc.ldd.bean;

import java.io.Serializable;

/**
 * One goods of a list (recommended, promoted, collected, a store's). Serializable, so it can be put
 * in an Intent extra for GoodDetailActivity. ad_flag "1" marks a promoted goods.
 */
public class BaseGoodBean implements Serializable {
    public String id;
    public String store_id;
    public String ad_flag;
    public String goods_name;
    public String logo;
    public String price;
    public String market_price;
    public String sales;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
