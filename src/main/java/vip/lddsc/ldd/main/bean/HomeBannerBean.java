package vip.lddsc.ldd.main.bean;

/**
 * One banner page: an absolute image URL and the goods it opens, null for none.
 */
public class HomeBannerBean {
    private String img;
    private String goods_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
