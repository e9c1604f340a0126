/*
 * Connects WithDrawActivity's five view fields by id, and routes clicks on the account, task, OK
 * and help views to its onViewClick. Each click listener is a DebouncingOnClickListener, which
 * suppresses rapid repeat taps before forwarding the view. The clickable views are also kept in
 * private fields so unbind can detach their listeners after the activity's fields are nulled.
 * unbind may run only once per instance.
 */
package vip.lddsc.ldd.fenxiao;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private WithDrawActivity target;

  /**
   * These four references let unbind remove listeners even though the matching activity fields are
   * cleared first.
   */
  private View viewEtAccount;

  private View viewTvTask;

  private View viewBtOk;

  private View viewTvHelp;

  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvAvailable'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    View view;
    // The view is found and cast in two steps because the same view serves both as a field and as
    // a click source. The message names both uses in case the id is missing.
    view = Utils.findRequiredView(source, R.id.et_account, "field 'etAccount' and method 'onViewClick'");
    target.etAccount = Utils.castView(view, R.id.et_account, "field 'etAccount'", TextView.class);
    viewEtAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the target captured from the constructor parameter, which is why that
        // parameter is final.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'tvTask' and method 'onViewClick'");
    target.tvTask = Utils.castView(view, R.id.tv_task, "field 'tvTask'", TextView.class);
    viewTvTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The help view gets only a listener, with no field in the activity, so it is found without a
    // type cast.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClick'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvailable = null;
    target.etMoney = null;
    target.etAccount = null;
    target.tvTask = null;
    target.btOk = null;

    // Removing each anonymous listener breaks the link from the view back to the activity it
    // captured.
    viewEtAccount.setOnClickListener(null);
    viewEtAccount = null;
    viewTvTask.setOnClickListener(null);
    viewTvTask = null;
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
  }
}
