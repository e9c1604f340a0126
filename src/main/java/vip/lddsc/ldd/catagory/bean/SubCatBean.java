/*
 * One class for two levels. A second-level item carries its third-level items in thirdList. A
 * third-level item carries an image, which ThirdCatAdapter shows.
 */
package vip.lddsc.ldd.catagory.bean;

import java.util.List;

/**
 * 二级分类及其三级分类；三级分类用同一个类，带图片
 */
public class SubCatBean {
    private String id;
    private String name;
    private String image;
    /**
     * Null until set; unlike CityBean's children there is no empty default. The class is not
     * Serializable either.
     */
    private List<SubCatBean> thirdList;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<SubCatBean> getThirdList() {
        return thirdList;
    }

    public void setThirdList(List<SubCatBean> thirdList) {
        this.thirdList = thirdList;
    }
}
