/*
 * Wraps the server flag: showCoupion returns true only when flag equals "1", and false for null or
 * any other value.
 */
package vip.lddsc.ldd.main.bean;

import java.io.Serializable;

/**
 * 这个主要是判断首页是否显示领取优惠券的按钮
 */

public class HomeCheckCouponBean implements Serializable {
    public String flag;//1-显示，其他-不显示

    public boolean showCoupion(){
            if (flag==null){
                return false;
            }else if (flag.equals("1")){
                return true;
            }
        return false;
    }


}
