/*
 * Holds one chat message: its text and a sender code the adapter uses to choose the left side (1)
 * or the right side.
 */
package vip.lddsc.ldd.kefu;

import java.io.Serializable;

public class ChatContentBean implements Serializable {
    public String text;
    public int who;
    public void setText(String text){
        this.text=text;
    }
    public void setWho(int who){
        this.who=who;
    }
}
