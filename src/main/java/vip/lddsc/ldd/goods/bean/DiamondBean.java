package vip.lddsc.ldd.goods.bean;

/**
 * The user's diamonds from pay/getMyScore: the count and what they are worth in yuan (100 a yuan),
 * e.g. score "350", money "3.50".
 */
public class DiamondBean {
    private String score;
    private String money;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
