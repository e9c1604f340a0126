/*
 * Looks up eight LoginActivity fields in a root view: phone, password, forgot, login,
 * go-to-register, close, tvPriacy and cbAgree. A debounced listener goes on six views, each
 * passing the tapped view to onViewClicked(View). The listener views are held in this binding's
 * own fields. That lets unbind detach them after it has nulled the activity's fields. target is
 * cleared first, so a second unbind throws IllegalStateException.
 */
package vip.lddsc.ldd.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

/**
 * Binds LoginActivity's fields and routes clicks on its six clickable views to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. Its null state marks the binding as spent.
     */
    private LoginActivity target;

    private View viewTvForgot;

    private View viewBtLogin;

    private View viewTvGotoreg;

    private View viewIvClose;

    /**
     * Holds the agree_priacy view, which the activity knows as tvPriacy.
     */
    private View viewAgreePriacy;

    /**
     * agree_license has no field on the activity, so this is the only reference unbind can use to
     * remove its listener.
     */
    private View viewAgreeLicense;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the root, so setContentView must come first, or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The phone and password inputs get no listener here and are only stored on the activity.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
        target.tvForgot = Utils.castView(view, R.id.tv_forgot, "field 'tvForgot'", TextView.class);
        viewTvForgot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method, so onViewClicked has to switch on the id
                // of p0 to tell them apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        viewBtLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gotoreg, "field 'tvGotoReg' and method 'onViewClicked'");
        target.tvGotoReg = Utils.castView(view, R.id.tv_gotoreg, "field 'tvGotoReg'", TextView.class);
        viewTvGotoreg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agree_priacy, "field 'tvPriacy' and method 'onViewClicked'");
        target.tvPriacy = Utils.castView(view, R.id.agree_priacy, "field 'tvPriacy'", TextView.class);
        viewAgreePriacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is described as a method binding only. If the id is missing, the thrown message
        // names onViewClicked rather than a field.
        view = Utils.findRequiredView(source, R.id.agree_license, "method 'onViewClicked'");
        viewAgreeLicense = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // cbAgree is looked up after the listeners and gets no listener of its own here, unlike
        // cb_agree in RegActivity_ViewBinding.
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPass = null;
        target.tvForgot = null;
        target.btLogin = null;
        target.tvGotoReg = null;
        target.ivClose = null;
        target.tvPriacy = null;
        target.cbAgree = null;

        // Listeners are removed after the fields are nulled. That order works because these held
        // views are separate from the activity's fields.
        viewTvForgot.setOnClickListener(null);
        viewTvForgot = null;
        viewBtLogin.setOnClickListener(null);
        viewBtLogin = null;
        viewTvGotoreg.setOnClickListener(null);
        viewTvGotoreg = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewAgreePriacy.setOnClickListener(null);
        viewAgreePriacy = null;
        viewAgreeLicense.setOnClickListener(null);
        viewAgreeLicense = null;
    }
}
