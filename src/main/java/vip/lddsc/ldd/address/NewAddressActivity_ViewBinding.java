/*
 * Binds NewAddressActivity's views and clicks by id. The constructor looks up each view, writes it
 * into the activity's fields, and keeps the two clickable views so unbind can detach their
 * listeners. unbind nulls every field and may run only once; a second call throws. Clicks go
 * through DebouncingOnClickListener, which drops a click that comes too soon after another.
 */
package vip.lddsc.ldd.address;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

/**
 * Binds NewAddressActivity's views and sends the clicks of its clickable ones to onViewClicked.
 */
public class NewAddressActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat call is detected.
   */
  private NewAddressActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewLArea;

  private View viewLDel;

  public NewAddressActivity_ViewBinding(NewAddressActivity target) {
    // The decor view as root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NewAddressActivity_ViewBinding(final NewAddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws at once if the id is missing or the view has another type; the message names the
    // field, e.g. "field 'etName'".
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAreaDetail = Utils.findRequiredViewAsType(source, R.id.et_area_detail, "field 'etAreaDetail'", EditText.class);
    // Found as a plain View first because the same view also gets the click listener; castView
    // then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.l_del, "field 'lDel' and method 'onViewClicked'");
    target.lDel = Utils.castView(view, R.id.l_del, "field 'lDel'", LinearLayout.class);
    viewLDel = view;
    // lDel and lArea both call onViewClicked, so the activity must tell them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lSetdefault = Utils.findRequiredViewAsType(source, R.id.l_setdefault, "field 'lSetdefault'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.l_area, "field 'lArea' and method 'onViewClicked'");
    target.lArea = Utils.castView(view, R.id.l_area, "field 'lArea'", LinearLayout.class);
    viewLArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swSetdefault = Utils.findRequiredViewAsType(source, R.id.sw_setdefault, "field 'swSetdefault'", Switch.class);
  }

  @Override
  public void unbind() {
    NewAddressActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.etAreaDetail = null;
    target.lDel = null;
    target.lSetdefault = null;
    target.lArea = null;
    target.swSetdefault = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold it.
    viewLArea.setOnClickListener(null);
    viewLArea = null;
    viewLDel.setOnClickListener(null);
    viewLDel = null;
  }
}
