/*
 * Holds one product's detail data: prices and stock as strings, shop fields, collection flags,
 * attribute groups with their value records, and recommendation lists. Besides plain accessors it
 * derives a few values. These are the slider string split into image entries, prices scaled by 100
 * into whole-number strings, and booleans read from string flags. GoodsAttrListBean entries are
 * the type AttrsAdapter shows as selectable rows.
 */
package vip.lddsc.ldd.goods.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vip.lddsc.ldd.bean.BaseGoodBean;

public class GoodDetailBean implements Serializable {
    /**
     * Public and pre-filled with an empty list like the other lists here, so readers get a
     * non-null list unless a setter stores null.
     */
    public List<String> labelsList = new ArrayList<>();
    // comma-separated image list
    private String slider;
    private String id;
    private String logo;
    private String stock;
    private String price;
    private String market_price;
    private String goods_name;
    private String store_id;
    private String details;
    private String shopGoodsNum;
    private String shopName;
    /**
     * Kept as an int, unlike collectStoreFlag, which is a string read through isStoreCollect.
     */
    private int collectFlag;
    private String storeLogo;
    private String collectStoreFlag;
    /**
     * Entries of the nested GoodsAttrValueListBean type. getSjDiamond on each scales its sj value
     * the same way getPriceDiamond scales price.
     */
    private List<GoodsAttrValueListBean> goodsAttrValueList = new ArrayList<>();
    /**
     * Attribute groups, each a name plus its list of value strings.
     */
    private List<GoodsAttrListBean> goodsAttrList = new ArrayList<>();
    private List<GoodTuijianBean> tuijianList = new ArrayList<>();
    private List<BaseGoodBean> storetuijianList = new ArrayList<>();
    private String isVip;

    private String threeStore;

    private String threeUrl;



    public List<String> getLabelsList() {
        return labelsList;
    }

    public List<GoodsAttrListBean> getGoodsAttrList() {
        return goodsAttrList;
    }

    public void setGoodsAttrList(List<GoodsAttrListBean> goodsAttrList) {
        this.goodsAttrList = goodsAttrList;
    }

    public void setLabelsList(List<String> labelsList) {
        this.labelsList = labelsList;
    }

    /**
     * Splits on commas: "a.jpg,b.jpg" gives two entries, and trailing empty pieces are dropped, so
     * "a.jpg," gives one. The split result is a fixed-size list that rejects add and remove, while
     * the empty case returns a growable ArrayList.
     */
    public List<String> slider2Array() {
        if (TextUtils.isEmpty(slider)) {
            return new ArrayList<>();
        }
        return Arrays.asList(slider.split(","));
    }

    public String getSlider() {
        return slider;
    }

    public void setSlider(String slider) {
        this.slider = slider;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Moves the decimal point two places right and truncates: "19.9" becomes 1990 and "0.125"
     * becomes 12. A price that is not a decimal number makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public String getPriceDiamond() {
        return String.valueOf(new BigDecimal(price).movePointRight(2).intValue());
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public List<GoodsAttrValueListBean> getGoodsAttrValueList() {
        return goodsAttrValueList;
    }

    public void setGoodsAttrValueList(List<GoodsAttrValueListBean> goodsAttrValueList) {
        this.goodsAttrValueList = goodsAttrValueList;
    }

    public List<GoodTuijianBean> getTuijianList() {
        return tuijianList;
    }

    public void setTuijianList(List<GoodTuijianBean> tuijianList) {
        this.tuijianList = tuijianList;
    }

    public String getShopGoodsNum() {
        return shopGoodsNum;
    }

    public void setShopGoodsNum(String shopGoodsNum) {
        this.shopGoodsNum = shopGoodsNum;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getCollectStoreFlag() {
        return collectStoreFlag;
    }

    public void setCollectStoreFlag(String collectStoreFlag) {
        this.collectStoreFlag = collectStoreFlag;
    }

    /**
     * Only the exact string "1" counts as collected; null or "0" does not.
     */
    public boolean isStoreCollect() {
        return collectStoreFlag != null && collectStoreFlag.equals("1");
    }

    /**
     * Writes back the same "1"/"0" encoding that isStoreCollect reads, so the two stay in step.
     */
    public void collectStore(boolean isCollect) {
        this.collectStoreFlag = isCollect ? "1" : "0";
    }

    /**
     * Only the exact lowercase string "true" yields true; "TRUE" or "1" yield false.
     */
    public boolean getIsVip() {
        return isVip.equals("true") ? true : false;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public List<BaseGoodBean> getStoretuijianList() {
        return storetuijianList;
    }

    public void setStoretuijianList(List<BaseGoodBean> storetuijianList) {
        this.storetuijianList = storetuijianList;
    }

    /**
     * Every field is a string; only sj is converted, in getSjDiamond.
     */
    public static class GoodsAttrValueListBean implements Serializable {
        private String id;
        private String goodsId;
        private String kc;
        private String img;
        private String scj;
        private String attr;
        private String sj;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getKc() {
            return kc;
        }

        public void setKc(String kc) {
            this.kc = kc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getScj() {
            return scj;
        }

        public void setScj(String scj) {
            this.scj = scj;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        /**
         * Same conversion as getPriceDiamond: "5.5" gives 550, and digits beyond two decimal
         * places are cut off.
         */
        public String getSjDiamond() {
            return String.valueOf(new BigDecimal(sj).movePointRight(2).intValue());
        }

        public String getSj() {
            return sj;
        }

        public void setSj(String sj) {
            this.sj = sj;
        }
    }

    /**
     * One attribute group: name labels the row in AttrsAdapter, and values holds the choices that
     * SubAttrAdapter shows.
     */
    public static class GoodsAttrListBean implements Serializable {
        private String gid;

        private String name;
        private List<String> values;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        /**
         * AttrsAdapter passes this list straight to each new SubAttrAdapter as its data.
         */
        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }

    public String getThreeStore() {
        return threeStore;
    }

    public void setThreeStore(String threeStore) {
        this.threeStore = threeStore;
    }

    public String getThreeUrl() {
        return threeUrl;
    }

    public void setThreeUrl(String threeUrl) {
        this.threeUrl = threeUrl;
    }
}
