/*
 * Looks up fourteen RegActivity fields in a root view. Seven are plain lookups: phone, the yqm
 * label and input, password, the l_login and l_code layouts, and the code input. The other seven
 * also get a debounced listener that passes the tapped view to onViewClicked(View). unbind nulls
 * all fourteen fields, then detaches the seven listeners through views held in this binding. After
 * that the binding is spent, and a second unbind throws.
 */
package vip.lddsc.ldd.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

/**
 * Binds RegActivity's fields and routes clicks on its seven clickable views to onViewClicked.
 */
public class RegActivity_ViewBinding implements Unbinder {
    private RegActivity target;

    /**
     * Each view* field mirrors one clickable view, so unbind can reach it after the activity's own
     * fields are nulled.
     */
    private View viewIvShowpass;

    private View viewTvSendverify;

    /**
     * Holds cb_agree, because the CheckBox also routes its clicks to onViewClicked.
     */
    private View viewCbAgree;

    private View viewTvAgree;

    private View viewBtLogin;

    private View viewTvGotologin;

    private View viewIvClose;

    public RegActivity_ViewBinding(RegActivity target) {
        // The root is the decor view, so RegActivity's layout must already be set, or the lookups
        // throw IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    public RegActivity_ViewBinding(final RegActivity target, View source) {
        this.target = target;

        View view;
        // A plain lookup throws IllegalStateException, naming the quoted field, if the id is
        // absent from source.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvYqm = Utils.findRequiredViewAsType(source, R.id.tv_yqm, "field 'tvYqm'", TextView.class);
        target.etYqm = Utils.findRequiredViewAsType(source, R.id.et_yqm, "field 'etYqm'", EditText.class);
        target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_showpass, "field 'ivShowpass' and method 'onViewClicked'");
        target.ivShowpass = Utils.castView(view, R.id.iv_showpass, "field 'ivShowpass'", ImageView.class);
        viewIvShowpass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // lLogin and lCode are LinearLayouts stored for the activity's use, with no listener
        // attached.
        target.lLogin = Utils.findRequiredViewAsType(source, R.id.l_login, "field 'lLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sendverify, "field 'tvSendverify' and method 'onViewClicked'");
        target.tvSendverify = Utils.castView(view, R.id.tv_sendverify, "field 'tvSendverify'", TextView.class);
        viewTvSendverify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lCode = Utils.findRequiredViewAsType(source, R.id.l_code, "field 'lCode'", LinearLayout.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // A CheckBox toggles itself before its click listener runs, so onViewClicked sees the new
        // checked state.
        view = Utils.findRequiredView(source, R.id.cb_agree, "field 'checkBox' and method 'onViewClicked'");
        target.checkBox = Utils.castView(view, R.id.cb_agree, "field 'checkBox'", CheckBox.class);
        viewCbAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        viewTvAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This uses the same id, bt_login, as LoginActivity_ViewBinding, but the view is stored in
        // RegActivity's own btLogin field.
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        viewBtLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gotologin, "field 'tvGotologin' and method 'onViewClicked'");
        target.tvGotologin = Utils.castView(view, R.id.tv_gotologin, "field 'tvGotologin'", TextView.class);
        viewTvGotologin = view;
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
    }

    @Override
    public void unbind() {
        // The local copy lets target be cleared before the fields are nulled, so a repeated call
        // fails at the check above.
        RegActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.tvYqm = null;
        target.etYqm = null;
        target.etPass = null;
        target.ivShowpass = null;
        target.lLogin = null;
        target.tvSendverify = null;
        target.lCode = null;
        target.etCode = null;
        target.checkBox = null;
        target.tvAgree = null;
        target.btLogin = null;
        target.tvGotologin = null;
        target.ivClose = null;

        // The listeners are removed only after the fields are nulled, using the views this binding
        // kept for that purpose.
        viewIvShowpass.setOnClickListener(null);
        viewIvShowpass = null;
        viewTvSendverify.setOnClickListener(null);
        viewTvSendverify = null;
        viewCbAgree.setOnClickListener(null);
        viewCbAgree = null;
        viewTvAgree.setOnClickListener(null);
        viewTvAgree = null;
        viewBtLogin.setOnClickListener(null);
        viewBtLogin = null;
        viewTvGotologin.setOnClickListener(null);
        viewTvGotologin = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
