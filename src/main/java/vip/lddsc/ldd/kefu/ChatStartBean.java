/*
 * Carries the reply that opens a chat: the store name shown at the top, the read marker to poll
 * from, a status id and the history so far.
 */
package vip.lddsc.ldd.kefu;

import java.io.Serializable;
import java.util.List;

public class ChatStartBean implements Serializable {
    public String storeName;
    public String curRead;
    List<ChatContentBean> contents;

    public int statusId;
    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setRead(String curRead) {
        // A null marker is skipped, so the previous value is kept rather than cleared.
        if(curRead!=null){
            this.curRead=new String(curRead);
        }

    }

    public void setContents(List<ChatContentBean> contents) {
        this.contents=contents;
    }

    public void setStorename(String name){
        this.storeName=name;
    }
}
