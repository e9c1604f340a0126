package vip.lddsc.ldd.store.bean;

import vip.lddsc.ldd.catagory.bean.CatBean;

/**
 * 店铺内的商品分类，id 为空表示全部
 */
public class StoreCatBean extends CatBean {
}
