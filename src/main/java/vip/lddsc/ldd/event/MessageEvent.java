/*
 * Carries an event code in what and an optional payload in object, with constants naming the codes
 * the app posts.
 */
package vip.lddsc.ldd.event;

public class MessageEvent {
    public int what;
    /**
     * Stays null when the one-argument constructor is used.
     */
    public Object object;
    public static final int MESSAGE_LOGIN_SUCCESS = 0x100;
    public static final int MESSAGE_WXPAY = 0x200;
    public static final int MESSAGE_ALIPAY = 0x201;
    public static final int MESSAGE_UPDATE = 0x300;

    /**
     * Cart and navigation codes sit in the 0x1000 range, apart from the login, payment and update
     * codes.
     */
    public static final int MESSAGE_UPDATE_CART = 0x1001;//购物车数量变更
    public static final int MESSAGE_GOTO_HOME = 0x1002;
    public static final int MESSAGE_RELOAD_CART = 0x1003;//购物车重新加载

    public MessageEvent(int what) {
        this.what = what;
    }

    public MessageEvent(int what, Object object) {
        this.what = what;
        this.object = object;
    }
}
