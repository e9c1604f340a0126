/*
 * A first-level category: just an id and a name. Serializable, so it can go in an Intent extra or
 * a Bundle.
 */
package vip.lddsc.ldd.catagory.bean;

import java.io.Serializable;

/**
 * 一级商品分类
 */
public class CatBean implements Serializable {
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
