package vip.lddsc.ldd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.splash.SplashActivity;

public class KWebActivityTest extends AppTest {

    /**
     * The privacy link of the start dialog opens its page with a title bar; back walks the page
     * history, then closes.
     */
    @Test
    public void privacyLinkLoadsPageAndBackWalksHistory() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[1].onClick(content);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(KWebActivity.class.getName(), intent.getComponent().getClassName());

        KWebActivity web = Robolectric.buildActivity(KWebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.k_title_text)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.k_title).getVisibility());
        KWebView view = (KWebView) ((RelativeLayout) web.findViewById(R.id.show_containerRL)).getChildAt(0);
        ShadowWebView page = shadowOf(view);
        assertEquals("https://privacy.example/index/yinsi/yinsi", page.getLastLoadedUrl());

        // the user follows a link in the page
        page.pushEntryToHistory("https://privacy.example/index/yinsi/yinsi");
        page.pushEntryToHistory("https://privacy.example/index/yinsi/yonghu");
        web.findViewById(R.id.k_title_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.k_title_back).performClick();
        assertTrue(web.isFinishing());
    }
}
