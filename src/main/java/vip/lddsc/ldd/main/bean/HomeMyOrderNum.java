/*
 * Serializable holder for per-status order counts (notPayNum, notReplyNum, notGotNum, notSendNum),
 * each kept as a String with a getter and a setter.
 */
package vip.lddsc.ldd.main.bean;

import java.io.Serializable;

public class HomeMyOrderNum implements Serializable {
    private String notPayNum;
    private String notReplyNum;
    private String notGotNum;
    private String notSendNum;
    /**
     * Public and read directly: the class has a setter but no getter for this field.
     */
    public String shouhou;

    public void setShouhou(String sh) {
        this.shouhou = sh;
    }

    public String getNotSendNum() {
        return notSendNum;
    }

    public void setNotSendNum(String notSendNum) {
        this.notSendNum = notSendNum;
    }

    public String getNotGotNum() {
        return notGotNum;
    }

    public void setNotGotNum(String notGotNum) {
        this.notGotNum = notGotNum;
    }

    public String getNotReplyNum() {
        return notReplyNum;
    }

    public void setNotReplyNum(String notReplyNum) {
        this.notReplyNum = notReplyNum;
    }

    public String getNotPayNum() {
        return notPayNum;
    }

    public void setNotPayNum(String notPayNum) {
        this.notPayNum = notPayNum;
    }
}
