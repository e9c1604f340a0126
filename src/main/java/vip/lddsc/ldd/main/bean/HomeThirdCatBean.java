package vip.lddsc.ldd.main.bean;

/**
 * A sub-category tile of a home category page; image is a server path for Urls.getImageUrl.
 */
public class HomeThirdCatBean {
    private String id;
    private String pid;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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
}
