/*
 * Adds nothing to BaseGoodBean; it only makes store goods Serializable.
 */
package vip.lddsc.ldd.store.bean;

import java.io.Serializable;

import vip.lddsc.ldd.bean.BaseGoodBean;

public class StoreGoodBean extends BaseGoodBean implements Serializable {
}
