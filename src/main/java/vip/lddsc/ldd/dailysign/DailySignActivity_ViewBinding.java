/*
 * Binds the activity's views and connects the sign button's click to DailySignActivity.sign. The
 * constructor looks up each required view by id and assigns it to the target's fields, and unbind
 * clears them again.
 */
package vip.lddsc.ldd.dailysign;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class DailySignActivity_ViewBinding implements Unbinder {
  private DailySignActivity target;

  private View btSignView;

  public DailySignActivity_ViewBinding(DailySignActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DailySignActivity_ViewBinding(final DailySignActivity target, View source) {
    this.target = target;

    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    View view;
    // One lookup serves both the btSign field and the click handler, and the view is kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.bt_sign, "field 'btSign' and method 'sign'");
    target.btSign = Utils.castView(view, R.id.bt_sign, "field 'btSign'", Button.class);
    btSignView = view;
    // The debouncing listener drops rapid repeat clicks before they reach sign.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailySignActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDays = null;
    target.btSign = null;
    target.rcv = null;

    // Removing the listener drops the button's reference to the activity.
    btSignView.setOnClickListener(null);
    btSignView = null;
  }
}
