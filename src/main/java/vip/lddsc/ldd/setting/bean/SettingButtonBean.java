/*
 * Settings row of the button kind; it adds no state, and each constructor passes its arguments
 * unchanged to BaseSettingBean.
 */
package vip.lddsc.ldd.setting.bean;

public class SettingButtonBean extends BaseSettingBean {

    public SettingButtonBean(){

    }

    public SettingButtonBean(String id, String title, String info) {
        super(id, title, info);
    }

    public SettingButtonBean(String id, String title, String info, int margin) {
        super(id, title, info, margin);
    }
}
