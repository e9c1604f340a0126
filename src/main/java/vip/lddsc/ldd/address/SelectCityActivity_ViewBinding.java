/*
 * Connects SelectCityActivity's view fields and breadcrumb clicks to the views of its layout. The
 * constructor finds each id under the source view, requires it to exist with the expected type,
 * and stores it in the activity's field. It also routes clicks on the three breadcrumb labels to
 * onViewClicked. unbind undoes this exactly once: it nulls the fields, detaches the listeners and
 * refuses a second call.
 */
package vip.lddsc.ldd.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  /**
   * These label views are kept only so unbind can remove their click listeners.
   */
  private View provinceView;

  private View cityView;

  private View districtView;

  /**
   * Uses the window's decor view as the lookup root, so it has to run after the activity's content
   * view is set.
   */
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    provinceView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so one tap
    // moves the breadcrumb at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivProvinceArrow = Utils.findRequiredViewAsType(source, R.id.iv_province_arrow, "field 'ivProvinceArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCityArrow = Utils.findRequiredViewAsType(source, R.id.iv_city_arrow, "field 'ivCityArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onViewClicked'");
    target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    // A null target means unbind already ran. A second call throws instead of failing on the
    // cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvince = null;
    target.ivProvinceArrow = null;
    target.tvCity = null;
    target.ivCityArrow = null;
    target.tvDistrict = null;
    target.rcv = null;

    provinceView.setOnClickListener(null);
    provinceView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    districtView.setOnClickListener(null);
    districtView = null;
  }
}
