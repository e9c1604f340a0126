package vip.lddsc.ldd.order.bean;

import java.util.List;

/**
 * One row of the order list: a whole order with its goods grouped by store. The fields mean what
 * they mean in {@link OrderDetailBean}.
 */
public class OrderBean {
    public String mainOrderId;
    public int orderStatus;
    public String vip;
    public String originalPrice;
    public String orderPrice;
    public String expressNumber;
    public String expressType;
    public String userPhone;
    public List<OrderDetailBean.GoodsMapListBean> goodsMapList;

    public boolean isVip() {
        return "1".equals(vip);
    }

    /**
     * 待付款: not paid yet.
     */
    public boolean isDFK() {
        return orderStatus == 0;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public List<OrderDetailBean.GoodsMapListBean> getGoodsMapList() {
        return goodsMapList;
    }
}
