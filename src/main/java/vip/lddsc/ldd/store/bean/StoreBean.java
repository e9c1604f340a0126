/*
 * Holds a store's fields as plain getters and setters, with no logic. In the code shown,
 * CollectedStoreAdapter reads logo, shop_name and auth.
 */
package vip.lddsc.ldd.store.bean;

/**
 * 店铺信息；banner 和 logo 是完整地址
 */
public class StoreBean {
    private String id;
    private String shop_name;
    private String lxr_phone;
    private String gonggao;
    private String banner;
    private String logo;
    /**
     * A Java boolean field, so it stays false unless something sets it.
     */
    private boolean auth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getLxr_phone() {
        return lxr_phone;
    }

    public void setLxr_phone(String lxr_phone) {
        this.lxr_phone = lxr_phone;
    }

    public String getGonggao() {
        return gonggao;
    }

    public void setGonggao(String gonggao) {
        this.gonggao = gonggao;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * 企业认证
     */
    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
