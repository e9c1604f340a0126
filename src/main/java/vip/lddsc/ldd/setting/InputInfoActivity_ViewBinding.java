/*
 * Binds InputInfoActivity's views by id. The constructor stores the required EditText in the
 * activity's field and gives the confirm button a debounced listener that calls onViewClick.
 * unbind reverses both steps.
 */
package vip.lddsc.ldd.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class InputInfoActivity_ViewBinding implements Unbinder {
  private InputInfoActivity target;

  private View btOk;

  public InputInfoActivity_ViewBinding(InputInfoActivity target) {
    // Looks views up under the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public InputInfoActivity_ViewBinding(final InputInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClick'");
    btOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    InputInfoActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInfo = null;

    btOk.setOnClickListener(null);
    btOk = null;
  }
}
