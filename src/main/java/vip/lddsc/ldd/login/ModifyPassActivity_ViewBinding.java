/*
 * Binds ModifyPassActivity's three password fields and the modify button from the inflated layout,
 * and routes button clicks to onViewClicked through a debouncing listener. ButterKnife.bind in
 * onCreate creates it after setContentView, so the views already exist; unbind clears every
 * reference and may run only once.
 */
package vip.lddsc.ldd.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class ModifyPassActivity_ViewBinding implements Unbinder {
    private ModifyPassActivity target;

    private View btModify;

    public ModifyPassActivity_ViewBinding(ModifyPassActivity target) {
        // Searches from the window's decor view, which holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPassActivity_ViewBinding(final ModifyPassActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the
        // field in the message.
        target.etOldpass = Utils.findRequiredViewAsType(source, R.id.et_oldpass, "field 'etOldpass'", EditText.class);
        target.etNewpass = Utils.findRequiredViewAsType(source, R.id.et_newpass, "field 'etNewpass'", EditText.class);
        target.etNewpass1 = Utils.findRequiredViewAsType(source, R.id.et_newpass1, "field 'etNewpass1'", EditText.class);
        btModify = Utils.findRequiredView(source, R.id.bt_modify, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap starts only
        // one modify request.
        btModify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPassActivity target = this.target;
        // A second unbind throws, because target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldpass = null;
        target.etNewpass = null;
        target.etNewpass1 = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        btModify.setOnClickListener(null);
        btModify = null;
    }
}
