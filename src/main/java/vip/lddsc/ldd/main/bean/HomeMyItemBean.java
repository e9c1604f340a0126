/*
 * Serializable model for one entry with a title, image resource id, title color, badge text,
 * numeric id and an arbitrary tag. The constructors set only title and image, plus optionally the
 * color and badge; any field left out keeps its default. Every setter returns this, so calls can
 * be chained, e.g. new HomeMyItemBean("t", img).setId(3).setTag(x). id and tag can only be set
 * that way.
 */
package vip.lddsc.ldd.main.bean;

import java.io.Serializable;

public class HomeMyItemBean implements Serializable {
    private String title;
    private int imageId;
    private Object tag;
    private int id;
    /**
     * An ARGB int whose FF alpha byte makes it opaque; kept by the two-argument constructor.
     */
    private int titleColor= 0XFF333333;
    /**
     * Text rather than a number, so callers compare or display it as a string. It stays "0" unless
     * set.
     */
    private String badge="0";

    public HomeMyItemBean() {
    }

    /**
     * The same order as the three-argument constructor plus badge; note that badge comes before
     * titleColor here.
     */
    public HomeMyItemBean(String title, int imageId, String badge, int titleColor) {
        setTitle(title);
        setImageId(imageId);
        setBadge(badge);
        setTitleColor(titleColor);
    }

    public HomeMyItemBean(String title, int imageId) {
        setTitle(title);
        setImageId(imageId);
    }

    public HomeMyItemBean(String title, int imageId,int titleColor) {
        setTitle(title);
        setImageId(imageId);
        setTitleColor(titleColor);
    }

    public int getTitleColor() {
        return titleColor;
    }

    public HomeMyItemBean setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public String getBadge() {
        return badge;
    }

    public HomeMyItemBean setBadge(String badge) {
        this.badge = badge;
        return this;
    }

    public int getImageId() {
        return imageId;
    }

    public HomeMyItemBean setImageId(int imageId) {
        this.imageId = imageId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public HomeMyItemBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public HomeMyItemBean setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public int getId() {
        return id;
    }

    public HomeMyItemBean setId(int id) {
        this.id = id;
        return this;
    }
}
