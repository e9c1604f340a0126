/*
 * Adds nothing to BaseGoodBean; it only gives the goods fields a separate type.
 */
package vip.lddsc.ldd.main.bean;

import vip.lddsc.ldd.bean.BaseGoodBean;

public class HotGoodBean extends BaseGoodBean {
}
