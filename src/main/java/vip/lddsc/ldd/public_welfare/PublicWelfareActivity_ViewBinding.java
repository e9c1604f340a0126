/*
 * Connects PublicWelfareActivity's annotated fields and click handler to the views of its layout;
 * ButterKnife.bind(this) in the activity creates it. The constructor looks up each id in the
 * source view, casts it into the matching field and gives the six clickable views a debouncing
 * listener that forwards to onViewClicked. It keeps those six views so that unbind can remove the
 * listeners. unbind clears every field and listener and may run only once.
 */
package vip.lddsc.ldd.public_welfare;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class PublicWelfareActivity_ViewBinding implements Unbinder {
  private PublicWelfareActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view; the other view fields below
   * do the same for the remaining clickable views.
   */
  private View view2131230842;

  private View view2131230843;

  private View view2131230844;

  private View view2131230845;

  private View view2131230846;

  private View view2131230847;

  /**
   * Binds against the window's decor view, so each id is searched for in the whole window content.
   */
  public PublicWelfareActivity_ViewBinding(PublicWelfareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicWelfareActivity_ViewBinding(final PublicWelfareActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is absent or has the wrong type, so a layout that
    // loses one of these ids fails at bind time rather than on first use.
    target.tvMyHeart = Utils.findRequiredViewAsType(source, R.id.my_welfare_heart, "field 'tvMyHeart'", TextView.class);
    target.tvAdlistTitle = Utils.findRequiredViewAsType(source, R.id.adlist_title, "field 'tvAdlistTitle'", TextView.class);
    target.tvQuwuHeart = Utils.findRequiredViewAsType(source, R.id.quwu_welfare_heart, "field 'tvQuwuHeart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_watch, "field 'btWatch' and method 'onViewClicked'");
    target.btWatch = Utils.castView(view, R.id.bt_watch, "field 'btWatch'", Button.class);
    view2131230842 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap starts one ad load, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_watch2, "field 'btWatch2' and method 'onViewClicked'");
    target.btWatch2 = Utils.castView(view, R.id.bt_watch2, "field 'btWatch2'", Button.class);
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_watch3, "field 'btWatch3' and method 'onViewClicked'");
    target.btWatch3 = Utils.castView(view, R.id.bt_watch3, "field 'btWatch3'", Button.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_watch4, "field 'btWatch4' and method 'onViewClicked'");
    target.btWatch4 = Utils.castView(view, R.id.bt_watch4, "field 'btWatch4'", Button.class);
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_watch5, "field 'btWatch5' and method 'onViewClicked'");
    target.btWatch5 = Utils.castView(view, R.id.bt_watch5, "field 'btWatch5'", Button.class);
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rcv has no click handler, so no view is saved for it.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_welfare_intro, "field 'btWelfareIntro' and method 'onViewClicked'");
    target.btWelfareIntro = Utils.castView(view, R.id.bt_welfare_intro, "field 'btWelfareIntro'", Button.class);
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws. Afterwards the activity's bound fields are null, so code that runs after
   * unbind must not touch them.
   */
  @Override
  public void unbind() {
    PublicWelfareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyHeart = null;
    target.tvAdlistTitle = null;
    target.tvQuwuHeart = null;
    target.btWatch = null;
    target.btWatch2 = null;
    target.btWatch3 = null;
    target.btWatch4 = null;
    target.btWatch5 = null;
    target.rcv = null;
    target.btWelfareIntro = null;

    // Listeners are removed through the saved views because the target's fields were already
    // nulled above.
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
  }
}
