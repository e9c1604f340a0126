/*
 * A plain holder for six string fields, each with a getter and setter that store and return the
 * value unchanged. Fields left unset stay null, and nothing is checked or converted.
 */
package vip.lddsc.ldd.main.bean;

/**
 * The user's profile from user/getUserDetail. avatar is an absolute URL; score (diamonds) is text.
 */
public class UserInfoBean {
    private String nickname;
    private String bio;
    private String avatar;
    private String email;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first, and a non-numeric value would
     * fail at that point.
     */
    private String score;
    private String invite_id;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }
}
