/*
 * Carries one review's star count, photo URL, nickname, text and time as public fields that
 * GoodsReviewAdapter reads directly.
 */
package vip.lddsc.ldd.goods.bean;

import java.io.Serializable;

public class ReviewItemBean implements Serializable {
    public int stars;
    public String imageUrl;
    public String nickname;
    public String review;
    public String time;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stores into imageUrl; leaving it null makes the adapter hide the image.
     */
    public void setPhoto(String photo) {
        this.imageUrl = photo;
    }

}
