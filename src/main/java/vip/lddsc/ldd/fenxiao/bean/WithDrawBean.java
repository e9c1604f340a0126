package vip.lddsc.ldd.fenxiao.bean;

/**
 * The user's withdrawal account and the conditions of a withdrawal. A condition is met when its
 * value is not 0; condition_applying not 0 means a request is still pending.
 */
public class WithDrawBean {

    private String id;
    private String trueName;
    private String account;
    private String userId;
    /**
     * "1" when the bound account may be changed.
     */
    private String editflag;

    public int condition_applying;
    public int condition_cycle;
    public int condition_balance;
    public int condition_sigins;
    public int days_cycle;
    public int days_sigin;
    public int min;
    public int max;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEditflag() {
        return editflag;
    }

    public void setEditflag(String editflag) {
        this.editflag = editflag;
    }
}
