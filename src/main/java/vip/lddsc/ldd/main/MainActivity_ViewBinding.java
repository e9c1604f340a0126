/*
 * Assigns MainActivity's bottom navigation, fragment container and bottom bar from a root view.
 * Nothing here is clickable, so unbind only nulls the three fields, and it throws if run twice.
 */
package vip.lddsc.ldd.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretro.lib.lddlib.bottomnavigation.BottomNavigationView;

import vip.lddsc.ldd.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so all three ids must already be present in it.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // BottomNavigationView here comes from the lddlib library, not from the platform.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bnv, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.clBottomBar = Utils.findRequiredViewAsType(source, R.id.cl_bottom_bar, "field 'clBottomBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.flContainer = null;
    target.clBottomBar = null;
  }
}
