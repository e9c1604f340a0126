/*
 * Holds one city's ranking: the names and heart counts of the first three places, which
 * RankingsAdapter renders as one row.
 */
package vip.lddsc.ldd.public_welfare;

import java.io.Serializable;

public class WelfareRankingBean implements Serializable {

    public String city;

    public String first_name;

    public int first_heart;

    /**
     * When this is null, RankingsAdapter shows placeholders for the second place and ignores
     * second_heart; third_name works the same way.
     */
    public String second_name;

    public int second_heart;

    public String third_name;

    public int third_heart;

    public void setCity(String city){
        this.city = city;
    }

    public void setFirst_name(String name){
        this.first_name = name;
    }

    public void setFirst_heart(int heart){
        this.first_heart = heart;
    }

    public void setSecond_name(String name){
        this.second_name = name;
    }

    public void setSecond_heart(int heart){
        this.second_heart = heart;
    }

    public void setThird_name(String name){
        this.third_name = name;
    }

    public void setThird_heart(int heart){
        this.third_heart = heart;
    }
}
