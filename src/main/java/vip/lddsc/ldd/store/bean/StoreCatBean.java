package vip.lddsc.ldd.store.bean;

/**
 * 店铺内的商品分类，id 为空表示全部
 */
public class StoreCatBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
