/*
 * Holds one coupon record with every field as a string, plus a date formatter and a usability
 * check. formatTime turns a numeric epoch value, in seconds or milliseconds, into a year-month-day
 * string. canUse decides from the useflag string alone.
 */
package vip.lddsc.ldd.goods.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OrderCouponBean implements Serializable {

    private String id;
    private String coupon_id;
    private String coupon_title;
    private String coupon_price;
    private String use_min_price;
    private String end_time;
    private String status;
    private String useflag;
    private String used_orderid;
    private String used_time;
    private String user_id;
    private String add_time;
    private String validity;

    /**
     * Empty or null input returns an empty string; a non-numeric value makes Long.valueOf throw
     * NumberFormatException.
     */
    public String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // a 10-digit value is in seconds; pad it to milliseconds
        String ftime = time;
        // Only length decides the unit: "1234567890" becomes "1234567890000" milliseconds, while a
        // value of any other length, such as 13 digits, is taken as milliseconds unchanged.
        if (time.length() == 10) {
            ftime += "000";
        }
        // A new formatter is made per call; SimpleDateFormat is not thread-safe, so sharing one
        // instance would need locking.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        // Calendar.getInstance and the formatter both use the default locale and time zone, so the
        // same value can print as a different day on devices in other zones.
        ca.setTimeInMillis(Long.valueOf(ftime));

        return sf.format(ca.getTime());
    }

    public boolean canUse() {
        // Usable only when useflag is exactly "1"; status is not consulted.
        return useflag != null && useflag.equals("1");
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUseflag() {
        return useflag;
    }

    public void setUseflag(String useflag) {
        this.useflag = useflag;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getUsed_time() {
        return used_time;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getUse_min_price() {
        return use_min_price;
    }

    public void setUse_min_price(String use_min_price) {
        this.use_min_price = use_min_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getUsed_orderid() {
        return used_orderid;
    }

    public void setUsed_orderid(String used_orderid) {
        this.used_orderid = used_orderid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }



    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
