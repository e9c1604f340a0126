/*
 * A node of the region tree: its code, name, first letter and the next level down. Children nest
 * the same class, e.g. province, then city, then district.
 */
package vip.lddsc.ldd.address.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A province, city or district of assets/area.json. A district has an empty children list.
 */
public class CityBean implements Serializable {
    private String code;
    private String name;
    private String firstLetter;
    /**
     * Starts as an empty list, so a new node can be walked without a null check; setChildren may
     * still replace it, with null too.
     */
    private List<CityBean> children = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    public void setChildren(List<CityBean> children) {
        this.children = children;
    }
}
