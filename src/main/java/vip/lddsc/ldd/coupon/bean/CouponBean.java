/*
 * Holds one coupon record with every field kept as a string. Both adapters read its title, price
 * and times for display, and AllCouponFragment copies its fields into the claim request. It is
 * Serializable, so it can be put into an Intent or Bundle, and formatTime turns a stored timestamp
 * into a yyyy-MM-dd date.
 */
package vip.lddsc.ldd.coupon.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CouponBean implements Serializable {
    private String id;
    private String title;
    /**
     * Epoch timestamp as a digit string, in seconds or milliseconds; formatTime handles both.
     */
    private String end_time;
    private String validity;
    private String is_del;
    private String start_time;
    private String add_time;
    private String is_permanent;
    private String single_count;
    private String remain_count;
    /**
     * Decimal string such as "12.00"; the adapters drop a trailing ".00" for display.
     */
    private String coupon_price;
    private String use_min_price;
    private String sort;
    private String status;
    private String total_count;

    public String getIs_permanent() {
        return is_permanent;
    }

    public void setIs_permanent(String is_permanent) {
        this.is_permanent = is_permanent;
    }

    public String getRemain_count() {
        return remain_count;
    }

    public void setRemain_count(String remain_count) {
        this.remain_count = remain_count;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSingle_count() {
        return single_count;
    }

    public void setSingle_count(String single_count) {
        this.single_count = single_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Returns "" for null or empty input. A 10-digit value is taken as seconds and gets three
     * zeros, so "1700000000" becomes 1700000000000 ms; any other length is used as milliseconds.
     * Text that is not a number makes Long.valueOf throw NumberFormatException. The date uses the
     * default time zone and locale.
     */
    public String formatTime(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // 10 digits means seconds; convert to milliseconds
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar ca = Calendar.getInstance();

        ca.setTimeInMillis(Long.valueOf(s));

        return format.format(ca.getTime());
    }

    public boolean canUse() {
        return  true;
    }
}
