package vip.lddsc.ldd.order.bean;

/**
 * One reason offered for a refund.
 */
public class RefundReasonBean {
    public String title;

    public RefundReasonBean(String title) {
        this.title = title;
    }
}
