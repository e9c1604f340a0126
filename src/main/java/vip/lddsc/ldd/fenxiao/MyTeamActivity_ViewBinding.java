/*
 * Connects the @BindView fields of MyTeamActivity to views looked up by id, and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as the search
 * root, so it only works after setContentView. Each lookup uses findRequiredViewAsType, which
 * throws if the id is absent or the view has the wrong type. The thrown message carries the
 * field-name string. unbind may run only once per instance.
 */
package vip.lddsc.ldd.fenxiao;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class MyTeamActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null marks the bindings as already cleared.
   */
  private MyTeamActivity target;

  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    // The decor view contains the whole content layout, so every id in activity_myteam can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamActivity_ViewBinding(MyTeamActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when this view is missing or is
    // not a TextView.
    target.tvTuijianren = Utils.findRequiredViewAsType(source, R.id.tv_tuijianren, "field 'tvTuijianren'", TextView.class);
    target.tvJrzsxz = Utils.findRequiredViewAsType(source, R.id.tv_jrzsxz, "field 'tvJrzsxz'", TextView.class);
    target.tvZrzsxz = Utils.findRequiredViewAsType(source, R.id.tv_zrzsxz, "field 'tvZrzsxz'", TextView.class);
    target.tvJrtdxz = Utils.findRequiredViewAsType(source, R.id.tv_jrtdxz, "field 'tvJrtdxz'", TextView.class);
    target.tvZrtdxz = Utils.findRequiredViewAsType(source, R.id.tv_zrtdxz, "field 'tvZrtdxz'", TextView.class);
    target.tvTdyh = Utils.findRequiredViewAsType(source, R.id.tv_tdyh, "field 'tvTdyh'", TextView.class);
    target.tvYjyh = Utils.findRequiredViewAsType(source, R.id.tv_yjyh, "field 'tvYjyh'", TextView.class);
    target.tvEjyh = Utils.findRequiredViewAsType(source, R.id.tv_ejyh, "field 'tvEjyh'", TextView.class);
    target.tvCjhy = Utils.findRequiredViewAsType(source, R.id.tv_cjhy, "field 'tvCjhy'", TextView.class);
    target.tvYjhy = Utils.findRequiredViewAsType(source, R.id.tv_yjhy, "field 'tvYjhy'", TextView.class);
    target.tvEjhy = Utils.findRequiredViewAsType(source, R.id.tv_ejhy, "field 'tvEjhy'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    // A second unbind fails fast here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    target.tvTuijianren = null;
    target.tvJrzsxz = null;
    target.tvZrzsxz = null;
    target.tvJrtdxz = null;
    target.tvZrtdxz = null;
    target.tvTdyh = null;
    target.tvYjyh = null;
    target.tvEjyh = null;
    target.tvCjhy = null;
    target.tvYjhy = null;
    target.tvEjhy = null;
    target.rcv = null;
  }
}
