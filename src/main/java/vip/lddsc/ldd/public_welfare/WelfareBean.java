/*
 * Holds the welfare screen's data: two heart counts, a city ranking list, advertisement strings
 * and two day counts, each with a setter.
 */
package vip.lddsc.ldd.public_welfare;

import java.util.ArrayList;
import java.util.List;

public class WelfareBean  {

    public int heart;

    public int quwu_heart;

    public List<WelfareRankingBean> ranking;

    public List<String> advlist;

    public int days;

    public int require_days;

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setQuwu_heart(int quwu_heart) {
        this.quwu_heart = quwu_heart;
    }

    public void setRanking(List<WelfareRankingBean> ranking) {
        this.ranking = ranking;
    }

    /**
     * The setter is named setAdv and takes an ArrayList, while the field it fills is advlist, a
     * List.
     */
    public void setAdv(ArrayList<String> advlist){
        this.advlist = advlist;
    }

    public void setDays(int days){
        this.days = days;
    }

    public void setRequire_days(int days){
        this.require_days = days;
    }

}
