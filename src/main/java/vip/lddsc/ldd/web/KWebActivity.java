/*
 * Hosts one KWebView, filling a container under a KTitle bar and configured from the intent extras
 * that load() writes. MyWebViewClient routes navigation: tel:, WeChat pay and other non-web
 * schemes are handed to other apps through intents, while the "vpai_tsg" tag makes the title's
 * right button depend on the URL being loaded. The progress bar appears when a page starts,
 * follows MyWebChromClient's progress and is hidden on finish or error. refreshRight, showTitle,
 * setTitle and runJS post their work to the UI thread. The tag "bike", the back key and the title
 * buttons decide between going back in web history and finishing.
 */
package vip.lddsc.ldd.web;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;

public class KWebActivity extends BaseActivity implements KTitle.OnTitleClickListener, DownloadListener {

    /**
     * Start URL; shouldOverrideUrlLoading also compares against it.
     */
    public String URL;
    public String data;
    /**
     * True only when a title extra was given, unless showTitle() later changes it.
     */
    private boolean showTitle = true;
    private String errorPage;

    private KWebView cacheWebView;

    private RelativeLayout show_container;

    /**
     * URL loaded when the right title button is pressed; while it is null, that button does
     * nothing.
     */
    public String URL_RIGHT = null;
    private TextView tvDebug;
    //调试模式慎用，会显示页面加载耗时
    boolean DEBUG = false;
    private ProgressBar progressBar;

    /**
     * Set in onPageStarted and read by onPageEnd to compute elapsed time.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run after this, because it looks up views from this layout.
        setContentView(R.layout.k_web_activity);
        translucentStatusar(true);
        init();
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * 跳转网页
     */
    public static void load(Context context, String url, String title, String rightTitle, boolean cache, String tag) {
        Intent intent = new Intent(context, KWebActivity.class);
        // Extras whose value is null are left out, so init reads them as null; e.g. a null title
        // starts the page with the title bar hidden.
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (rightTitle != null) {
            intent.putExtra("rightTitle", rightTitle);
        }
        intent.putExtra("cache", cache);
        if (tag != null) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }

    /**
     * Holds the "tag" extra string; it is compared against "bike" and "vpai_tsg".
     */
    private Object tag;

    private void init() {
        URL = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String rightTitle = getIntent().getStringExtra("rightTitle");
        tag= getIntent().getStringExtra("tag");
        if (rightTitle != null) {
            kTitle = new KTitle(this, title, rightTitle, this);
        } else {
            kTitle = new KTitle(this, title, this);
        }
        showInNotch(kTitle.contentView, true);
        progressBar = findViewById(R.id.pb);
        show_container = findViewById(R.id.show_containerRL);
        showTitle = title != null;
        if (!showTitle) {
            kTitle.hide();
        }

        // The web view is built in code and added to the container with MATCH_PARENT size, after
        // its clients and download listener are attached.
        cacheWebView = new KWebView(myContext, URL);
        // Caching is off unless the caller passed cache = true.
        cacheWebView.setCache(getIntent().getBooleanExtra("cache", false));
        RelativeLayout.LayoutParams webLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cacheWebView.setLayoutParams(webLP);
        cacheWebView.setWebViewClient(new MyWebViewClient());
        cacheWebView.setWebChromeClient(new MyWebChromClient());
        cacheWebView.setDownloadListener(this);//下载回调
        cacheWebView.getSettings().getUserAgentString();
        show_container.addView(cacheWebView);
        cacheWebView.loadUrl(URL);
        kTitle.showClose();
        tvDebug = findViewById(R.id.tv_debug);
    }

    /**
     * Hiding the button leaves the previous URL_RIGHT in place; showing it replaces both its label
     * and its URL.
     */
    public void refreshRight(boolean visible, String rightTitle, String rightUrl) {
        runOnUiThread(() -> {
            if (!visible) {
                kTitle.hideRight();
            } else {
                kTitle.setRight(rightTitle, null);
                URL_RIGHT = rightUrl;
            }
        });
    }

    //显示或隐藏标题
    public void showTitle(final boolean show) {
        runOnUiThread(() -> {
            showTitle = show;
            if (show) {
                kTitle.show();
            } else {
                kTitle.hide();
            }
        });
    }

    /**
     * When set, the next onResume reloads the page once and clears the flag.
     */
    public boolean needReresh = false;//是否需要刷新

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are handed to any app that handles ACTION_VIEW for the URL; if none can, the
        // failure is caught and a toast is shown.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToastS("未安装相关应用");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReresh) {
            needReresh = false;
            // The reload is issued before the web view itself is resumed.
            cacheWebView.reload();
        }
        cacheWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        cacheWebView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        return super.onKeyDown(keyCode, evt);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent evt) {
        return super.dispatchKeyEvent(evt);
    }

    @Override
    public void onBackPressed() {
        // With the "bike" tag the page always closes; otherwise back first steps through web
        // history.
        if (tag!=null&&tag.equals("bike")){
            finish();
        }else {
            if (cacheWebView.canGoBack()) {
                cacheWebView.goBack();
            } else {
                finish();
            }
        }

    }

    public KWebView getWebView() {
        return cacheWebView;
    }

    //调试模式下显示页面加载耗时
    private void onPageEnd(String url) {
        // Example: 850 ms shows "url\n耗时:850ms", and 1500 ms shows "耗时:1.50s".
        if (DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            String text = cost < 1000L ? url + "\n耗时:" + cost + "ms"
                    : String.format("%s\n耗时:%.2fs", url, cost / 1000.0f);
            tvDebug.setText(text);
            if (tvDebug.getVisibility() == View.GONE) {
                tvDebug.setVisibility(View.VISIBLE);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Returns true when the URL is handled here and false to let the WebView load it. The
         * checks run in order, so with the "vpai_tsg" tag every URL, of any scheme, is loaded in
         * the view; for instance, a URL ending in "myCode.html" shows a "•••" button that runs
         * showAlert() in the page.
         */
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            if (tag!=null&&tag.equals("vpai_tsg")){
                if (url.equals(URL)){
                    refreshRight(false, null, null);
                }else if (url.endsWith("myCode.html")) {
                    refreshRight(true, "•••", "javascript:showAlert()");
                } else {
                    refreshRight(false, null, null);
                }
                webview.loadUrl(url);
                return true;
            }
            else if (url.toLowerCase().startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(it);
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {//微信支付
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastS("请安装微信");
                    // Without an app that can open the URL, false is returned after the toast, so
                    // the WebView tries to load it itself.
                    return false;
                }
            } else if (!url.toLowerCase().startsWith("http:") && !url.toLowerCase().startsWith("https:") && !url.toLowerCase().startsWith("javascript:")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastS("未安装相关应用");
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.stopLoading();
            errorPage = failingUrl;
            // A failed WeChat pay URL steps back so the error page is not left showing; in that
            // branch the progress bar stays as it was.
            if (errorPage.toLowerCase().startsWith("weixin://wap/pay?")) {
                cacheWebView.goBack();
            } else {
                progressBar.setVisibility(View.GONE);
            }

            onPageEnd(failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            onPageEnd(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时取消加载
            handler.cancel();
        }
    }

    /**
     * Apart from the location prompt and progress, every override here defers to WebChromeClient.
     */
    private class MyWebChromClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            //callback.invoke(String origin, boolean allow, boolean remember);
            new AlertDialog.Builder(KWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    String phoneNumber = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1024 matches the request made in checkCallPermission; on grant, phoneNumber is called
        // directly.
        if (requestCode == 1024) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
            }
        }
    }

    /**
     * Calls phoneNumber at once if CALL_PHONE is already granted; otherwise it requests it, and
     * onRequestPermissionsResult makes the call.
     */
    private void checkCallPermission() {
        String[] permission = {
                Manifest.permission.CALL_PHONE
        };
        List<String> mPermissionList = new ArrayList<>();
        for (String perm : permission) {
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perm);
            }
        }
        if (mPermissionList.size() == 0) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        } else {
            String[] perms = new String[mPermissionList.size()];
            mPermissionList.toArray(perms);
            requestPermissions(perms, 1024);//开始请求权限
        }
    }

    public void setTitle(final String title) {
        runOnUiThread(() -> kTitle.setTitle(title));
    }

    /**
     * Callbacks waiting for a file from another activity: request 2000 answers the single-Uri form
     * and 2001 the array form, with the file path read from the "data" extra.
     */
    private ValueCallback<Uri> uploadFileMsg;
    private ValueCallback<Uri[]> uploadFileMsgL;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2000) {
            if (uploadFileMsg != null) {
                if (resultCode == RESULT_OK) {
                    uploadFileMsg.onReceiveValue(Uri.fromFile(new File(intent.getStringExtra("data"))));
                } else {
                    uploadFileMsg.onReceiveValue(null);
                }
            }
            // Cleared after each result, so a callback is answered at most once.
            uploadFileMsg = null;
        }
        if (requestCode == 2001) {
            if (uploadFileMsgL != null) {
                if (resultCode == RESULT_OK) {
                    uploadFileMsgL.onReceiveValue(new Uri[]{Uri.fromFile(new File(intent.getStringExtra("data")))});
                } else {
                    uploadFileMsgL.onReceiveValue(null);
                }
            }
            uploadFileMsgL = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared before the view is destroyed, while the view can still be used.
        cacheWebView.clearWebViewCache();
        cacheWebView.destroy();
    }

    @Override
    public void onTitleClick(View v, KTitle.KWebTitleButton which) {
        if (which == KTitle.KWebTitleButton.BT_BACK) {
            // The title's back button follows the same path as the back key.
            onBackPressed();
        } else if (which == KTitle.KWebTitleButton.BT_RIGHT) {
            if (URL_RIGHT != null) {
                cacheWebView.loadUrl(URL_RIGHT);
            }
        } else if (which == KTitle.KWebTitleButton.BT_CLOSE) {
            finish();
        }
    }

    public void runJS(final String callback, final String param) {
        runOnUiThread(() -> {
            // 转义参数，避免破坏js字符串
            String safeParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Example: the param it's becomes 'it\'s'; a null param is joined as the text null, so
            // the function receives the string 'null'.
            final String url = "javascript:" + callback + "('" + safeParam + "')";
            cacheWebView.loadUrl(url);
        });
    }

    /**
     * 返回传入的权限列表中，当前还未被授予的权限
     *
     * @param permissions 待检查的权限
     * @return 未授予的权限
     */
    public List<String> hasPermissions(List<String> permissions) {
        // Returns only the permissions that are not yet granted; an empty list means all are
        // granted.
        List<String> notGrantedPermission = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermission.add(permission);
            }
        }
        return notGrantedPermission;
    }

    public void reqPermisssions(int requestCode, final List<String> permissions) {
    }
}
