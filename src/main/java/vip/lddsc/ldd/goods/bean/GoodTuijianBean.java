/*
 * Declares no members; everything comes from BaseGoodBean under a separate type name.
 */
package vip.lddsc.ldd.goods.bean;

import vip.lddsc.ldd.bean.BaseGoodBean;

public class GoodTuijianBean extends BaseGoodBean {
}
