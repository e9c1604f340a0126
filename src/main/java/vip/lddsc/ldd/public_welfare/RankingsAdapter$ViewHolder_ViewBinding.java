/*
 * Wires the seven TextViews of one ranking row into a RankingsAdapter.ViewHolder and clears them
 * again. The constructor looks up each view by id in the row's root view and stores it in the
 * holder. unbind reverses this, and it can run only once per binding.
 */
package vip.lddsc.ldd.public_welfare;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class RankingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RankingsAdapter.ViewHolder target;

  public RankingsAdapter$ViewHolder_ViewBinding(RankingsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the layout lacks that id or
    // the view is not a TextView, so a layout change breaks it at bind time.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'tvCity'", TextView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'tvFirstName'", TextView.class);
    target.tvFirstHeart = Utils.findRequiredViewAsType(source, R.id.first_heart, "field 'tvFirstHeart'", TextView.class);
    target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.second_name, "field 'tvSecondName'", TextView.class);
    target.tvSecondHeart = Utils.findRequiredViewAsType(source, R.id.second_heart, "field 'tvSecondHeart'", TextView.class);
    target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.third_name, "field 'tvThirdName'", TextView.class);
    target.tvThirdHeart = Utils.findRequiredViewAsType(source, R.id.third_heart, "field 'tvThirdHeart'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvFirstName = null;
    target.tvFirstHeart = null;
    target.tvSecondName = null;
    target.tvSecondHeart = null;
    target.tvThirdName = null;
    target.tvThirdHeart = null;
  }
}
