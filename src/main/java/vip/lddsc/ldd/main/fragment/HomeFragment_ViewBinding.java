/*
 * Binds a HomeFragment's views from a root view. The constructor assigns the search field, the
 * search container, the category tabs and the content container to the fragment's fields. It then
 * attaches debounced click listeners to the search container and two other views, and all three
 * forward to the fragment's onViewClicked. The clicked views are also kept in this object's own
 * fields so unbind can detach their listeners later. unbind clears the fragment's fields and those
 * listeners, and any later call throws.
 */
package vip.lddsc.ldd.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vip.lddsc.ldd.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View clSearchView;

  private View lCodeView;

  private View lAllcatView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the member in that error.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cl_search, "field 'clSearch' and method 'onViewClicked'");
    target.clSearch = Utils.castView(view, R.id.cl_search, "field 'clSearch'", ConstraintLayout.class);
    clSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabCat = Utils.findRequiredViewAsType(source, R.id.tab_cat, "field 'tabCat'", TabLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // This view and the one below only get a click handler, so they are kept here and not in a
    // fragment field.
    view = Utils.findRequiredView(source, R.id.l_code, "method 'onViewClicked'");
    lCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_allcat, "method 'onViewClicked'");
    lAllcatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A null target marks a binding that was already undone, so a second unbind fails at once
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.clSearch = null;
    target.tabCat = null;
    target.flContainer = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture the fragment.
    clSearchView.setOnClickListener(null);
    clSearchView = null;
    lCodeView.setOnClickListener(null);
    lCodeView = null;
    lAllcatView.setOnClickListener(null);
    lAllcatView = null;
  }
}
