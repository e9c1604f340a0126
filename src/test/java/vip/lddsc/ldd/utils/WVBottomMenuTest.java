/*
 * Checks that WVBottomMenu gives a left icon only to the row that was added with one. After
 * show(), the menu's ListView is found in the latest popup window, and each row's view is built
 * straight from its adapter.
 */
package vip.lddsc.ldd.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;

public class WVBottomMenuTest extends AppTest {

    @Test
    public void anIconStaysOnItsOwnRow() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WVBottomMenu menu = new WVBottomMenu(a, null);
        Drawable icon = new ColorDrawable(Color.RED);
        menu.addMenu("相册", null);
        menu.addMenu("拍照", icon);
        menu.show();
        ListView lv = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_wv_bottom_menu_items);
        // Index 0 of getCompoundDrawables() is the left drawable. Row 0, added with a null icon,
        // must have none, while row 1 must hold the exact Drawable instance passed in.
        assertNull(((TextView) lv.getAdapter().getView(0, null, lv)).getCompoundDrawables()[0]);
        assertSame(icon, ((TextView) lv.getAdapter().getView(1, null, lv)).getCompoundDrawables()[0]);
    }
}
