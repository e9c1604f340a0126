/*
 * Hosts a full-screen KWebView that loads the URL handed over by load(), under a KTitle bar and a
 * progress bar, and offers two share actions: copying and sending an invite link, and saving the
 * visible page as a JPEG in the image media store. The WebViewClient sends tel:, payment and other
 * non-web schemes to outside apps through intents. For the "vpai_tsg" tag it also switches the
 * title's right button, whose press either loads URL_RIGHT or saves a screenshot. The lifecycle
 * methods pause, resume, reload and finally destroy the same web view, so init() must have run in
 * onCreate first. Other code drives the page through runJS, setTitle, showTitle and refreshRight,
 * and each of these posts its work to the UI thread.
 */
package vip.lddsc.ldd.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;

public class KWebShearActivity extends BaseActivity implements KTitle.OnTitleClickListener, DownloadListener {
    /**
     * Start address read from the "url" extra; shouldOverrideUrlLoading compares against it so the
     * right button is hidden again when the page returns to the start address.
     */
    public String URL;
    public String data;
    private String errorPage;
    private ProgressBar progressBar;
    private KWebView cacheWebView;
    private RelativeLayout show_container;
    private TextView tvDebug;
    /**
     * Holds the "tag" extra: "bike" makes back finish the screen at once, and "vpai_tsg" turns on
     * right-button switching in shouldOverrideUrlLoading.
     */
    private Object tag;
    /**
     * Set in onPageStarted and read by onPageEnd to measure how long a page took.
     */
    private long startTime;
    private boolean showTitle = true;

    /**
     * When non-null, the right title button loads this address instead of saving a screenshot;
     * refreshRight(false, ...) hides the button but leaves the value in place.
     */
    public String URL_RIGHT = null;
    /**
     * One-shot flag: the next onResume reloads the page once and clears it.
     */
    public boolean needReresh = false;

    /**
     * Only gates the load-time text in onPageEnd.
     */
    boolean DEBUG = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k_web_activity_shear);
        translucentStatusar(true);
        init();
    }

    /**
     * Title and rightTitle are put only when non-null, and a missing title later hides the title
     * bar in init; the tag is passed through as a string.
     */
    public static void load(Context context, String urlString, String title, String rightTitle, boolean cache, String tag) {
        Intent intent = new Intent(context, KWebShearActivity.class);
        intent.putExtra("url", urlString);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (rightTitle != null) {
            intent.putExtra("rightTitle", rightTitle);
        }
        intent.putExtra("cache", cache);
        if (tag != null)
            intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    private void init() {
        URL = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String right = getIntent().getStringExtra("rightTitle");
        tag = getIntent().getStringExtra("tag");
        // Without a "rightTitle" extra the bar is built with no right text.
        if (right == null) {
            kTitle = new KTitle(this, title, this);
        } else {
            kTitle = new KTitle(this, title, right, this);
        }
        showInNotch(kTitle.contentView, true);
        progressBar = findViewById(R.id.pb);
        show_container = findViewById(R.id.show_containerRL);
        // For example, load(ctx, url, null, ...) leaves showTitle false, so the bar is hidden.
        showTitle = title != null;
        if (!showTitle)
            kTitle.hide();
        cacheWebView = new KWebView(myContext, URL);
        // A missing "cache" extra counts as false.
        cacheWebView.setCache(getIntent().getBooleanExtra("cache", false));
        ViewGroup.LayoutParams mWebViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cacheWebView.setLayoutParams(mWebViewLp);
        // Clients and the download listener are attached before loadUrl below, so the first page
        // already reports progress and errors and gets its schemes routed.
        cacheWebView.setWebViewClient(new MyWebViewClient());
        cacheWebView.setWebChromeClient(new MyWebChromClient());
        cacheWebView.setDownloadListener(this);
        cacheWebView.getSettings().getUserAgentString();
        show_container.addView(cacheWebView);
        cacheWebView.loadUrl(URL);
        kTitle.showClose();
        tvDebug = findViewById(R.id.tv_debug);
        findViewById(R.id.tvShearUrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The invite link is built from the current user's invite id, copied to the
                // clipboard, and then offered to any app that accepts plain text.
                String url = "https://share.example/share-register.php?code=" + getApp().userBean.getInvite_id();
                ClipData myClip;
                String text = url;// 要复制的内容
                myClip = ClipData.newPlainText("label", text);
                myClipboard.setPrimaryClip(myClip);
                showToastS("已复制到剪贴板");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                // The chooser is titled with the title extra, which may be null when none was
                // passed.
                sendIntent = Intent.createChooser(sendIntent, title);
                KWebShearActivity.this.startActivity(sendIntent);
            }
        });
        findViewById(R.id.tvShearPic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存截图
                saveWeb();
            }
        });
    }

    /**
     * Shows or hides the right title button; when shown, its press loads urlLoad, for example a
     * javascript: address that calls a page function.
     */
    public void refreshRight(boolean hasRight, String rightText, String urlLoad) {
        runOnUiThread(() -> {
            if (!hasRight) {
                kTitle.hideRight();
            } else {
                kTitle.setRight(rightText, null);
                URL_RIGHT = urlLoad;
            }
        });
    }

    /**
     * Keeps the showTitle field in step with the bar's visibility.
     */
    public void showTitle(final boolean show) {
        runOnUiThread(() -> {
            showTitle = show;
            if (showTitle) {
                kTitle.show();
            } else {
                kTitle.hide();
            }
        });
    }


    /**
     * Returns, in input order, the permissions from pers that are not yet granted; an empty result
     * means every one is granted, and an empty input gives an empty result.
     */
    public List<String> hasPermissions(List<String> pers) {
        List<String> ret = new ArrayList<>();
        for (String s : pers) {
            boolean ehas = (checkSelfPermission(s) == PackageManager.PERMISSION_GRANTED);
            if (!ehas) {
                ret.add(s);
            }
        }
        return ret;
    }

    public void reqPermisssions(int code, List<String> permisssions) {

    }

    public void setTitle(String title) {
        runOnUiThread(() -> {
            kTitle.setTitle(title);
        });
    }


    /**
     * 下载功能
     *
     * @param url
     * @param userAgent
     * @param contentDisposition
     * @param mimetype
     * @param contentLength
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        //启动系统内部浏览器或其他支持的浏览器进行下载

        Uri uri = Uri.parse(url);
        // Any download URL is passed to ACTION_VIEW. If no app handles the scheme, the user is told
        // so.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws when no installed app accepts the parsed URI, and that exception is
        // caught here.
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToastS("未安装相关应用");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The reload is queued before the web view itself is resumed.
        if (needReresh) {
            needReresh = false;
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
    public void onBackPressed() {
        // With the "bike" tag, back closes the screen without walking the web history.
        if (tag != null) {
            if (tag.equals("bike")) {
                finish();
                return;
            }
        }
        if (cacheWebView.canGoBack()) {
            cacheWebView.goBack();
        } else {
            finish();
        }
    }

    public KWebView getWebView() {
        return cacheWebView;
    }

    /**
     * webview页面加载结束，调试模式下显示加载耗时
     */
    private void onPageEnd(String url) {
        // Example: a load of 850 ms shows "url\n耗时:850ms", while 1500 ms is shown as seconds with
        // two decimals, "耗时:1.50s".
        if (DEBUG) {
            long endTime = System.currentTimeMillis();
            long loadingTime = endTime - startTime;
            String subTitle;
            if (loadingTime < 1000) {
                subTitle = url + "\n耗时:" + loadingTime + "ms";
            } else {
                subTitle = String.format("%s\n耗时:%.2fs", url, loadingTime / 1000f);
            }
            tvDebug.setText(subTitle);
            if (tvDebug.getVisibility() == View.GONE) {
                tvDebug.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Number dialled by checkCallPermission and, after CALL_PHONE is granted, by
     * onRequestPermissionsResult; it must be set before either runs.
     */
    String phoneNumber = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1024 matches the request made in checkCallPermission; only the first result is
        // checked because only CALL_PHONE is ever asked for.
        if (requestCode == 1024 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 用户同意电话权限后，立马调用了打电话流程
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    /**
     * 电话检测功能
     */
    private void checkCallPermission() {
        // If CALL_PHONE is already granted the call starts at once; otherwise permission is
        // requested and the call continues in onRequestPermissionsResult.
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }

        if (permissions.size() == 0) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        } else {
            String[] permission = new String[permissions.size()];
            permissions.toArray(permission);
            requestPermissions(permission, 1024);
        }
    }

    /**
     * Pending file-chooser callbacks from the page, one taking a single Uri and one an array;
     * onActivityResult answers them under codes 2000 and 2001.
     */
    private ValueCallback<Uri> uploadFileMsg = null;
    private ValueCallback<Uri[]> uploadFileMsgL = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked file arrives as a path in the "data" extra and is wrapped as a file Uri; a
        // cancelled pick still answers with null so the page's chooser is released, and the
        // callback is then cleared so it is answered only once.
        if (requestCode == 2000) {
            if (null != uploadFileMsg) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri result = Uri.fromFile(new File(data.getStringExtra("data")));
                    uploadFileMsg.onReceiveValue(result);
                } else {
                    uploadFileMsg.onReceiveValue(null);
                }
                uploadFileMsg = null;
            }
        }
        if (requestCode == 2001) {
            if (null != uploadFileMsgL) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri[] result = new Uri[]{Uri.fromFile(new File(data.getStringExtra("data")))};
                    uploadFileMsgL.onReceiveValue(result);
                } else {
                    uploadFileMsgL.onReceiveValue(null);
                }
                uploadFileMsgL = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        //为了避免发生内存泄漏，退出时一定记得释放资源！
        super.onDestroy();
        // The cache is cleared before destroy, because the view cannot be used after it is
        // destroyed.
        cacheWebView.clearWebViewCache();
        cacheWebView.destroy();
    }

    /**
     * @param view
     * @param button 按钮类型
     */
    @Override
    public void onTitleClick(View view, KTitle.KWebTitleButton button) {
        // Back goes through onBackPressed, so the "bike" rule and web history apply; close always
        // finishes.
        if (button == KTitle.KWebTitleButton.BT_BACK) {
            onBackPressed();
        } else if (button == KTitle.KWebTitleButton.BT_RIGHT) {
            // With URL_RIGHT set to "javascript:showAlert()", loading it runs that function in the
            // current page.
            if (URL_RIGHT != null) {
                cacheWebView.loadUrl(URL_RIGHT);
            } else {
                saveWeb();
            }
        } else if (button == KTitle.KWebTitleButton.BT_CLOSE) {
            finish();
        }
    }

    private class MyWebChromClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // Each dialog path calls the callback with retain false, so the origin is asked again
            // next time; dismissing the dialog counts as a refusal.
            new AlertDialog.Builder(KWebShearActivity.this)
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
            // WebView reports progress from 0 to 100, which is passed straight to the bar.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /******************            WebView回调       *****************************/
    /********************************************************************/
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
            //过滤部分URL
            if (tag != null && tag.equals("vpai_tsg")) {
                // For this tag every address is loaded by the web view itself and true is
                // returned, so the scheme checks below never run; only an address ending in
                // "myCode.html" shows the "•••" button.
                if (urlString.equals(URL)) {
                    refreshRight(false,null,null);
                } else if (urlString.endsWith("myCode.html")) {
                    refreshRight(true, "•••", "javascript:showAlert()");
                }else {
                     refreshRight(false,null,null);
                }
                webView.loadUrl(urlString);
                return true;

            }

            // ACTION_DIAL only opens the dialer with the number filled in and needs no call
            // permission.
            if (urlString.toLowerCase().startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlString));
                startActivity(intent);
                return true;
            }
            // If no app takes the payment address, false lets the web view try to load it itself.
            if (urlString.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlString));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastS("请安装微信");
                    return false;
                }
            }
            // Any other non-web scheme goes to an outside app; http, https and javascript
            // addresses fall through to false and load in the web view.
            if (!urlString.toLowerCase().startsWith("http:") && !urlString.toLowerCase().startsWith("https:") && !urlString.toLowerCase().startsWith("javascript:")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlString));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastS("未安装相关应用");
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Loading is stopped before the failure is handled.
            view.stopLoading();

            //加载不成功的URL
            errorPage = failingUrl;

            // When a payment address fails, the view steps back to the previous page instead of
            // staying on the error.
            if (errorPage.toLowerCase().startsWith("weixin://wap/pay?")) {
                cacheWebView.goBack();
            } else {
                progressBar.setVisibility(View.GONE);
            }
            onPageEnd(failingUrl);

        }

        /**
         * Hides the bar and reports the load time for each finished page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            onPageEnd(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时停止加载
            handler.cancel();
        }

    }

    /**
     * Draws only the web view's current on-screen size into an ARGB bitmap and stores it as
     * "screenshot.jpg"; returns the new media Uri, or null when writing fails.
     */
    private Uri saveWeb() {
        Bitmap bitmap = Bitmap.createBitmap(cacheWebView.getWidth(), cacheWebView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        cacheWebView.draw(canvas);
        // 设置保存参数到ContentValues中
        ContentValues contentValues = new ContentValues();
        // 设置文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "screenshot.jpg");
        // 兼容Android Q和以下版本
        // android Q中不再使用 DATA 字段，而用 RELATIVE_PATH 代替
        // RELATIVE_PATH是相对路径不是绝对路径
        // 设置文件类型
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Android Q and later place the file through RELATIVE_PATH; earlier versions need the
        // absolute DCIM path in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 保存的位置,Environment.DIRECTORY_DCIM => SD卡/DCIM文件夹
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            // 保存的位置,Environment.DIRECTORY_DCIM => SD卡/DCIM文件夹
            contentValues.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + "screenshot.jpg");
        }
        ContentResolver contentResolver = getContentResolver();
        // 先插入记录，再向返回的Uri写入图片数据
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri insertUri = contentResolver.insert(external, contentValues);
        try {
            OutputStream outputStream = contentResolver.openOutputStream(insertUri);
            // Quality 100 is the highest JPEG quality. compress answers a failed write with false.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            // Throwing here sends a failed compress into the same catch that deletes the inserted
            // entry.
            if (!written) throw new IOException("screenshot not written");
            Toast.makeText(this, "截图已保存至相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            // the empty entry goes, and no Uri stands for a saved picture
            contentResolver.delete(insertUri, null, null);
            showToastS("截图保存失败");
            return null;
        }
        return insertUri;
    }

    /**
     * Calls funcName with param as a single quoted string argument by loading a javascript:
     * address on the UI thread.
     */
    public void runJS(final String funcName, final String param) {
        runOnUiThread(() -> {
            // 转义参数，避免破坏单引号包裹的JS字符串
            String safeParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            String js = "javascript:" + funcName + "('" + safeParam + "')";
            cacheWebView.loadUrl(js);
        });
    }
}
