/*
 * Fills KefuChatActivity's store name, message list, text input and send button from a root view.
 * Send taps go to onViewClicked(View). unbind clears the four fields and the send listener once,
 * and calling it again throws IllegalStateException.
 */
package vip.lddsc.ldd.kefu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

/**
 * Binds KefuChatActivity's views and sends the clicks of its clickable ones to onViewClicked.
 */
public class KefuChatActivity_ViewBinding implements Unbinder {
  private KefuChatActivity target;

  private View viewBtSend;

  public KefuChatActivity_ViewBinding(KefuChatActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public KefuChatActivity_ViewBinding(final KefuChatActivity target, View source) {
    this.target = target;

    View view;
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.kefu_store_name, "field 'tvStoreName'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvChatText = Utils.findRequiredViewAsType(source, R.id.chat_text, "field 'tvChatText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onViewClicked'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", Button.class);
    viewBtSend = view;
    // A tap that arrives before the previous one has been processed on the main thread is dropped,
    // so rapid taps reach onViewClicked only once per pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KefuChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.rcv = null;
    target.tvChatText = null;
    target.btSend = null;

    viewBtSend.setOnClickListener(null);
    viewBtSend = null;
  }
}
