/*
 * Holds one address as the list returns it. The adapter reads the name, phone, region and detail,
 * and asks isAddressDefault() for the default flag.
 */
package vip.lddsc.ldd.address.bean;

import java.io.Serializable;

/**
 * One shipping address of the user, as user/userAddress lists it. isDefault is "1" for the
 * user's default address, "0" otherwise.
 */
public class AddressBean implements Serializable {
    private String id;
    private String real_name;
    private String phone;
    private String detail;
    private String fullcityname;
    /**
     * Kept as the raw string; there is no getter, so isAddressDefault() is the only reader.
     */
    private String isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFullcityname() {
        return fullcityname;
    }

    public void setFullcityname(String fullcityname) {
        this.fullcityname = fullcityname;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * "1" gives true. "0", null or any other value gives false.
     */
    public boolean isAddressDefault() {
        return "1".equals(isDefault);
    }
}
