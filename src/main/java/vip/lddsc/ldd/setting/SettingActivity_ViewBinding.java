/*
 * Binds the rcv RecyclerView into SettingActivity's field and clears that field on unbind.
 */
package vip.lddsc.ldd.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.lddsc.ldd.R;

public class SettingActivity_ViewBinding  implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // The layout must contain rcv as a RecyclerView; the field-name string is used in the
        // error raised when it does not.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws; target is cleared before the field, so the binding keeps no
        // reference afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
    }
}
