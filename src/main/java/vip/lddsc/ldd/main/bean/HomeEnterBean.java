/*
 * Serializable icon entry holding an id, a name and a drawable resource id. imageRes stays -1 when
 * the no-argument constructor is used.
 */
package vip.lddsc.ldd.main.bean;

import java.io.Serializable;

/**
 * 首页显示图标的Bean
 */

public class HomeEnterBean implements Serializable {
    public int id;
    public int imageRes = -1;
    public String name;

    public HomeEnterBean() {
    }

    public HomeEnterBean(int id, int imageRes, String name) {
        this.id = id;
        this.imageRes = imageRes;
        this.name = name;
    }
}
