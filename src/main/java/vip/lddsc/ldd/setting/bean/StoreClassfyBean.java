package vip.lddsc.ldd.setting.bean;

/**
 * A store category of the application form (store/getStoreCategoryList); sort orders the menu.
 */
public class StoreClassfyBean {
    private String id;
    private String name;
    private int sort;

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
