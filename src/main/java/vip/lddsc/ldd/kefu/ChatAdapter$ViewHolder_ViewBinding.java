/*
 * Connects a chat row's view holder to its four child views by resource id when the holder is
 * built, and clears those references again on unbind.
 */
package vip.lddsc.ldd.kefu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from the inflated row or has a different type, so
    // a row layout lacking any of these ids fails when the holder is created rather than later
    // during binding.
    target.tvTextLeft = Utils.findRequiredViewAsType(source, R.id.left_chat_text, "field 'tvTextLeft'", TextView.class);
    target.tvTextRight = Utils.findRequiredViewAsType(source, R.id.right_chat_text, "field 'tvTextRight'", TextView.class);
    target.chatboxLeft = Utils.findRequiredViewAsType(source, R.id.chatbox_left, "field 'chatboxLeft'", LinearLayout.class);
    target.chatboxRight = Utils.findRequiredViewAsType(source, R.id.chatbox_right, "field 'chatboxRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    // Unbinding works only once: the first call nulls the target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextLeft = null;
    target.tvTextRight = null;
    target.chatboxLeft = null;
    target.chatboxRight = null;
  }
}
