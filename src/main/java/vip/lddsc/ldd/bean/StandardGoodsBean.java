package vip.lddsc.ldd.bean;

import java.io.Serializable;

/**
 * Serializable, so an instance can be put in an Intent extra or a Bundle.
 */
public class StandardGoodsBean implements Serializable {
    //    标准商品id
    public String id;
    public String name;     //名称
    public String logo;     //标准图
    public String slider;     //轮播图
    public int cost_price;  //店价
    public int price;     //第三平台参考价
}
