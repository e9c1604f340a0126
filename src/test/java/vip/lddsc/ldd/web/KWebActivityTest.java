/*
 * Robolectric tests of the in-app web page activities. The first test starts the splash screen and
 * taps a link in its start dialog. It then checks that the recorded intent names KWebActivity,
 * builds that activity from the same intent, and checks the title bar, the loaded URL and the back
 * button against a page history built by the test. The second test builds KWebActivity and
 * KWebShearActivity directly from url and title extras, fires each page's download listener with a
 * blob URL, and counts the toasts that result.
 */
package vip.lddsc.ldd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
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
        // Index 1 is the second clickable span in the dialog text, which the test expects to be
        // the privacy link; if the links in that text are reordered, this taps a different one.
        links[1].onClick(content);
        // Robolectric only records the started intent and does not launch it, so the web activity
        // is built from that intent below.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(KWebActivity.class.getName(), intent.getComponent().getClassName());

        KWebActivity web = Robolectric.buildActivity(KWebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.k_title_text)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.k_title).getVisibility());
        // The page is taken as the first child of show_containerRL; the cast fails if anything
        // else comes first.
        KWebView view = (KWebView) ((RelativeLayout) web.findViewById(R.id.show_containerRL)).getChildAt(0);
        ShadowWebView page = shadowOf(view);
        assertEquals("https://privacy.example/index/yinsi/yinsi", page.getLastLoadedUrl());

        // the user follows a link in the page
        page.pushEntryToHistory("https://privacy.example/index/yinsi/yinsi");
        // With two entries, the first back press is expected to call goBack once and keep the
        // activity open; the second press, with nothing left to go back to, finishes it.
        page.pushEntryToHistory("https://privacy.example/index/yinsi/yonghu");
        web.findViewById(R.id.k_title_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.k_title_back).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * A download that no app can open is told, on the page and on the share page.
     */
    @Test
    public void unopenableDownloadIsTold() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves a started intent, so opening the downloaded file takes its failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        KWebActivity web = Robolectric.buildActivity(KWebActivity.class,
                new Intent().putExtra("url", "https://privacy.example/index/yinsi/yinsi").putExtra("title", "隐私政策")).setup().get();
        // Calling the page's download listener directly acts as the page starting a 10-byte PNG
        // download from a blob URL.
        shadowOf((KWebView) ((RelativeLayout) web.findViewById(R.id.show_containerRL)).getChildAt(0))
                .getDownloadListener().onDownloadStart("blob:https://privacy.example/1", "", "", "image/png", 10);
        // Runs the work posted to the main looper, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装相关应用", ShadowToast.getTextOfLatestToast());

        KWebShearActivity shear = Robolectric.buildActivity(KWebShearActivity.class,
                new Intent().putExtra("url", "https://shop.example/share.php?code=1").putExtra("title", "分享")
                        .putExtra("rightTitle", "")).setup().get();
        shadowOf((KWebView) ((RelativeLayout) shear.findViewById(R.id.show_containerRL)).getChildAt(0))
                .getDownloadListener().onDownloadStart("blob:https://shop.example/2", "", "", "image/png", 10);
        shadowOf(Looper.getMainLooper()).idle();
        // The count covers both activities in this test: one toast from the web page plus one from
        // the share page gives 2.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
