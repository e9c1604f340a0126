/*
 * Carries one poll result: the new messages and the read marker the chat screen stores and fetches
 * from next, read directly by it.
 */
package vip.lddsc.ldd.kefu;

import java.io.Serializable;
import java.util.List;

public class ChatFetchBean implements Serializable {

    List<ChatContentBean> contents;
    String latest;

    public void setContents(List<ChatContentBean> contents) {
        this.contents=contents;
    }

    public void setLatest(String latest){
        this.latest=latest;
    }
}
