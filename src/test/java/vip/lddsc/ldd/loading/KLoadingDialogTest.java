/*
 * Checks that the loading dialog, shown first in its empty form and dismissed, shows its spinner
 * view again when it is next shown for loading.
 */
package vip.lddsc.ldd.loading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;

public class KLoadingDialogTest extends AppTest {

    @Test
    public void theSpinnerComesBackAfterAnEmptyShow() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        KLoadingDialog dialog = new KLoadingDialog(a);
        dialog.showEmptyDialog();
        dialog.dismiss();
        // Idling lets the dismiss finish before the dialog is shown again.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.showLoadingDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.l_loading).getVisibility());
    }
}
