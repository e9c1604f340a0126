package vip.lddsc.ldd.order.bean;

/**
 * One after-sales request of the user, in the order mainOrderId. refundStatus: "1" waiting, "2" in
 * progress, "3" refunded.
 */
public class RefundSimpleBean {
    public String mainOrderId;
    public String storeName;
    public String goodsName;
    public String orderPrice;
    public String refundStatus;
}
