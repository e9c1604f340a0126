/*
 * Holds one order detail as parsed from the server, with every scalar kept as a string. isVip and
 * getOrderStatusInt interpret the two flags the views branch on. The nested GoodsMapListBean and
 * GoodsListBean carry the per-store groups and their goods lines; those are Serializable, while
 * the outer order is not.
 */
package vip.lddsc.ldd.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order as order/getOrderDetail returns it. orderStatus: "0" unpaid, "1" to ship, "2" shipped,
 * "3" to review, "4" done, "-4" closed. refundStatus: "0" none, "1"/"2" asked, "3" refunded.
 * Times are epoch seconds; goodsMapList holds one entry per store of the order.
 */
public class OrderDetailBean {
    /**
     * orderId and mainOrderId both identify the order. The list actions post mainOrderId, while
     * receipt confirmation posts the store group's orderId.
     */
    public String orderId;
    public String mainOrderId;
    /**
     * Kept as text; use getOrderStatusInt for numeric comparisons.
     */
    public String orderStatus;
    public String refundStatus;
    public String vip;
    public String realName;
    public String userAddress;
    public String userPhone;
    /**
     * Money fields are strings as sent, such as "0.00", and are compared or parsed by callers
     * rather than here.
     */
    public String originalPrice;
    public String orderPrice;
    public String couponUseMoney;
    public String storeDiscount;
    public String useScore;
    public String addTime;
    public String payTime;
    public String evaluateTime;
    public String restPayTime;
    public String expressName;
    public String expressNumber;
    public String expressType;
    public String expressTime;
    public List<GoodsMapListBean> goodsMapList;

    /**
     * A VIP order is an exchange paid with diamonds.
     */
    public boolean isVip() {
        // Only the exact string "1" counts; null or any other value is not VIP.
        return "1".equals(vip);
    }

    public int getOrderStatusInt() {
        // Throws NumberFormatException for null or non-numeric text; "-4" parses to -4, which
        // OrderDetailAdapter's 1 to 3 range excludes.
        return Integer.parseInt(orderStatus);
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getMainOrderId() {
        return mainOrderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public List<GoodsMapListBean> getGoodsMapList() {
        return goodsMapList;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponUseMoney() {
        return couponUseMoney;
    }

    public String getStoreDiscount() {
        return storeDiscount;
    }

    public String getUseScore() {
        return useScore;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getRestPayTime() {
        return restPayTime;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    /**
     * The goods of one store in the order, under that store's sub-order id.
     */
    public static class GoodsMapListBean implements Serializable {
        /**
         * The store's sub-order id, which order/confirmReceiving takes.
         */
        public String orderId;
        public String storeId;
        public String storeName;
        /**
         * Read directly by OrdersGoodAdapter.bindStore, which iterates it and so needs it
         * non-null.
         */
        public List<GoodsListBean> goodsList;

        public String getOrderId() {
            return orderId;
        }

        public String getStoreId() {
            return storeId;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * One goods line: per_price is the unit price, total_price per_price times num.
         */
        public static class GoodsListBean implements Serializable {
            /**
             * goods_id is parsed as an int when a review is started, so it must be numeric text.
             */
            public String goods_id;
            public String img;
            public String goods_name;
            public String attr;
            /**
             * Decimal text; the VIP display parses it and multiplies by 100, so "2.50" shows as
             * 250钻石.
             */
            public String per_price;
            /**
             * num is shown as "x" followed by the string, for example "x2".
             */
            public String num;
            public String total_price;

            public String getImg() {
                return img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getAttr() {
                return attr;
            }

            public String getPer_price() {
                return per_price;
            }

            public String getTotal_price() {
                return total_price;
            }
        }
    }
}
