/*
 * Fills ResetPassActivity's phone, code and password inputs and the send-code text. Both
 * tv_sendverify and bt_ok call onViewClicked(View), which sends the SMS code or resets the
 * password depending on the view's id. unbind nulls the four fields and removes both listeners,
 * and it can run only once.
 */
package vip.lddsc.ldd.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

/**
 * Binds ResetPassActivity's fields and routes clicks on tv_sendverify and bt_ok to onViewClicked.
 */
public class ResetPassActivity_ViewBinding implements Unbinder {
    private ResetPassActivity target;

    private View viewTvSendverify;

    private View viewBtOk;

    public ResetPassActivity_ViewBinding(ResetPassActivity target) {
        // The decor view contains these ids only once the layout is set, and ResetPassActivity
        // calls ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ResetPassActivity_ViewBinding(final ResetPassActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sendverify, "field 'tvSendverify' and method 'onViewClicked'");
        target.tvSendverify = Utils.castView(view, R.id.tv_sendverify, "field 'tvSendverify'", TextView.class);
        viewTvSendverify = view;
        // This debounce adds to sendVerify's own guard, which disables tvSendverify while the
        // request is pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // bt_ok has no field on the activity, so its view is kept only here, for unbind.
        view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
        viewBtOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.etPass = null;
        target.tvSendverify = null;

        viewTvSendverify.setOnClickListener(null);
        viewTvSendverify = null;
        viewBtOk.setOnClickListener(null);
        viewBtOk = null;
    }
}
