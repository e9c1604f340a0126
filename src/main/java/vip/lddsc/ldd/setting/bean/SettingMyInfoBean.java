/*
 * Settings row type that adds nothing to BaseSettingBean; only its class sets it apart.
 */
package vip.lddsc.ldd.setting.bean;

public class SettingMyInfoBean extends BaseSettingBean {

}
