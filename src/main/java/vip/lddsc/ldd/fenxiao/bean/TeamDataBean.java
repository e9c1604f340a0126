/*
 * A serializable data holder of eleven string fields, each with a plain getter and setter and no
 * parsing, validation or logic of its own.
 */
package vip.lddsc.ldd.fenxiao.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java serialization; every field is a
 * String, so the whole object serializes. With no declared serialVersionUID, one is computed from
 * the class shape, so adding or renaming fields changes it.
 */
public class TeamDataBean implements Serializable {

    /**
     * All values, including the counts, are kept as text exactly as supplied, and a field stays
     * null until its setter is called.
     */
    private String normalSec;
    private String normalNumsToday;
    private String upPhone;
    private String normalNumsYesToday;
    private String superFirst;
    private String normalFirst;
    private String normalNums;
    private String superSec;
    private String superNums;
    private String superNumsToday;
    private String superNumsYesToday;

    /**
     * Getters return the stored reference as is, with no default, so callers must handle null for
     * any field that was never set.
     */
    public String getNormalSec() {
        return normalSec;
    }

    public void setNormalSec(String normalSec) {
        this.normalSec = normalSec;
    }

    public String getNormalNumsToday() {
        return normalNumsToday;
    }

    public void setNormalNumsToday(String normalNumsToday) {
        this.normalNumsToday = normalNumsToday;
    }

    public String getSuperSec() {
        return superSec;
    }

    public void setSuperSec(String superSec) {
        this.superSec = superSec;
    }

    public String getNormalNums() {
        return normalNums;
    }

    public void setNormalNums(String normalNums) {
        this.normalNums = normalNums;
    }

    public String getSuperFirst() {
        return superFirst;
    }

    public void setSuperFirst(String superFirst) {
        this.superFirst = superFirst;
    }

    public String getSuperNums() {
        return superNums;
    }

    public void setSuperNums(String superNums) {
        this.superNums = superNums;
    }

    public String getSuperNumsToday() {
        return superNumsToday;
    }

    public void setSuperNumsToday(String superNumsToday) {
        this.superNumsToday = superNumsToday;
    }

    public String getUpPhone() {
        return upPhone;
    }

    public void setUpPhone(String upPhone) {
        this.upPhone = upPhone;
    }

    public String getNormalNumsYesToday() {
        return normalNumsYesToday;
    }

    public void setNormalNumsYesToday(String normalNumsYesToday) {
        this.normalNumsYesToday = normalNumsYesToday;
    }

    public String getNormalFirst() {
        return normalFirst;
    }

    public void setNormalFirst(String normalFirst) {
        this.normalFirst = normalFirst;
    }

    public String getSuperNumsYesToday() {
        return superNumsYesToday;
    }

    public void setSuperNumsYesToday(String superNumsYesToday) {
        this.superNumsYesToday = superNumsYesToday;
    }
}
