package vip.lddsc.ldd.web;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView: scripts and page storage on, pages fitted to the screen. It is made for the
 * page at url, which its screen then loads.
 */
public class KWebView extends WebView {

    public KWebView(Context context, String url) {
        super(context);
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * On: pages load from the cache when they are there; off: always from the network.
     */
    public void setCache(boolean cache) {
        getSettings().setCacheMode(cache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Drops the cached pages, the form data and the history of this view.
     */
    public void clearWebViewCache() {
        clearCache(true);
        clearFormData();
        clearHistory();
    }
}
