/*
 * Holds a logged-in user's account fields as strings, filled by fastjson from JSON through parse
 * and written back through toJSONString with the same keys. svip is read only as a flag via
 * getSVIP, and userInfoBean is a separately attached object.
 */
package vip.lddsc.ldd.login.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import vip.lddsc.ldd.main.bean.UserInfoBean;

public class UserBean {
    private String id;
    private String token;
    private String money;
    private String score;
    private String mobile;
    private String invite_id;
    private String svip;
    /**
     * Excluded from fastjson serialization, and toJSONString also leaves it out.
     */
    @JSONField(serialize = false)
    public UserInfoBean userInfoBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Only null or "0" count as false; any other string, such as "2", gives true.
     */
    public boolean getSVIP() {
        if (svip == null || svip.equals("0")) {
            return false;
        }
        return true;
    }

    public void setSvip(String svip) {
        this.svip = svip;
    }

    /**
     * Any parse failure is printed and becomes a null return, so callers must check for null.
     */
    public static UserBean parse(String json) {
        try {
            return JSON.parseObject(json, UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJSONString() {
        JSONObject object = new JSONObject();
        object.put("id", getId());
        object.put("token", getToken());
        object.put("money", getMoney());
        object.put("score", getScore());
        object.put("mobile", getMobile());
        object.put("invite_id", getInvite_id());
        // svip is written from getSVIP, so a stored "2" comes back out as "1".
        object.put("svip", getSVIP() ? "1" : "0");
        return object.toJSONString();
    }

    /**
     * When unset this returns a new empty instance on each call without storing it, so changes
     * made to that instance are lost.
     */
    public UserInfoBean getUserInfoBeanNotNull() {
        return userInfoBean == null ? new UserInfoBean() : userInfoBean;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }
}
