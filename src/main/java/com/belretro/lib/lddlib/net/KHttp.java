/*
 * Wraps one OkHttp client to run GET, POST, PUT and DELETE requests and file downloads, either
 * blocking on the caller's thread or queued on OkHttp's dispatcher. Each public method builds a
 * request, wraps its Call in a KHttpCall, and fills that object's errCode, data and errMsg as the
 * outcome becomes known. Async results reach a KOnResponseListener or KOnDownloadListener in one
 * of two ways: directly on OkHttp's callback thread, or through the shared KHttpHandler, which
 * replays them on the main looper using message codes 1 (response), 2 (download progress) and 3
 * (download finished). getInstance hands out one lazily built instance.
 */
package com.belretro.lib.lddlib.net;

import android.content.Context;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 *1.同步post,异步post,同步get,异步get
 *
 */
public class KHttp {

    /**
     * Main-looper handler shared by every request of this instance. The async paths post to it
     * when the caller wants callbacks on the main thread, and download progress goes through it
     * whenever it is non-null.
     */
    KHttpHandler handler;
    private OkHttpClient client;
    /**
     * Milliseconds, applied alike to the connect, read and write timeouts when the client is
     * built. Changing it afterwards does not affect the existing client.
     */
    private int timeout = defaultTimeout;
    /**
     * Timeout in milliseconds used by the private constructor, and so by the getInstance
     * singleton.
     */
    private static int defaultTimeout = 20000;
    /**
     * Lazily created shared instance; see getInstance.
     */
    private static KHttp instance;
    @SuppressWarnings("unused")
    private Context context = null;

    /**
     * Only getInstance uses this constructor, giving the singleton the 20000 ms default.
     */
    private KHttp() {
        this(defaultTimeout);
    }

    KHttp(int timeout) {
        super();
        this.timeout = timeout;
        // One client per KHttp instance. Its dispatcher is what cancel and cancelAll search, so
        // only calls made through this same instance can be cancelled by them.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(this.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(this.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(this.timeout, TimeUnit.MILLISECONDS)
                .build();
        // KHttpHandler binds itself to the main looper, so this constructor can run on any thread.
        this.handler = new KHttpHandler();
    }

    // The byte argument is ignored; it only distinguishes this constructor.
    protected KHttp(int timeout, byte unused) {
        this(timeout);
    }

/*
 *
 * 创建post请求
 *
 * */

    private KHttpCall executePost(final String url,
                                  final KHttpParam param,
                                  final Object tag,
                                  HashMap<String, String> headers) {

        // A null param becomes an empty form, so the request still carries a (zero-field) body.
        KHttpParam finalParam;
        if (param == null) {
            finalParam = new KHttpParam();
        } else {
            finalParam = param;
        }
        // toParams returns Object; both KHttpParam and KHttpMultipartParam return an OkHttp body,
        // so the cast holds for them.
        RequestBody body = (RequestBody) finalParam.toParams();
        Request.Builder reqBuilder = new Request.Builder()
                .post(body)
                .url(url);
        // addHeader appends rather than replaces, so a key here that OkHttp also sets ends up with
        // two values.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = reqBuilder.build();
        Call call = this.client.newCall(request);

        final KHttpCall httpCall = new KHttpCall(call);
        httpCall.tag = tag;
        Response response = null;
        try {
            // Blocks the calling thread until the response headers arrive or the 20000 ms (by
            // default) timeout expires, so the sync API must not run on the main thread.
            response = call.execute();
            if (response.isSuccessful()) {
                try {
                    // Reads the whole body into memory and closes it. A read failure here is
                    // reported as RSP_FAILED rather than as a network error.
                    String result = response.body().string();
                    httpCall.errCode = KHttpCall.RSP_SUCCESS;
                    httpCall.data = result;
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCall.errCode = KHttpCall.RSP_FAILED;
                    httpCall.errMsg = e.getMessage();
                }
                return httpCall;
            }
            // A non-2xx response falls through to the shared failure code below, after its body is
            // released.
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception or non-2xx status ends here. If the call was cancelled through cancel or
        // cancelAll, the code is RSP_CANCELED; otherwise it is RSP_NETERR. Either way the errMsg
        // is the same fixed retry message.
        httpCall.errCode = call.isCanceled() ? KHttpCall.RSP_CANCELED
                : KHttpCall.RSP_NETERR;
        httpCall.errMsg = "网络连接失败或系统异常，请重试！";
        return httpCall;
    }

/*
 *
 * 创建get请求
 *
 * */

    private KHttpCall executeGet(String url,
                                 final Object tag,
                                 HashMap<String, String> headers) {
        // Same flow as executePost, except that no body is sent.
        Request.Builder reqBuilder = new Request.Builder().get()
                .url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = reqBuilder.build();

        Call call = this.client.newCall(request);
        final KHttpCall httpCall = new KHttpCall(call);
        httpCall.tag = tag;

        try {
            Response response = call.execute();

            if (response.isSuccessful()) {
                try {
                    String res = response.body().string();
                    httpCall.errCode = KHttpCall.RSP_SUCCESS;
                    httpCall.data = res;
                    // Unlike the POST path, the GET path also copies the body into errMsg on
                    // success, so errMsg is not empty here.
                    httpCall.errMsg = res;
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCall.errCode = KHttpCall.RSP_FAILED;
                    httpCall.errMsg = e.getMessage();
                }
                return httpCall;
            }
            response.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        httpCall.errCode = call.isCanceled() ? KHttpCall.RSP_CANCELED
                : KHttpCall.RSP_NETERR;
        httpCall.errMsg = "网络连接失败或系统异常，请重试！";
        return httpCall;
    }

/*
 *
 * 创建文件下载请求
 *
 * */

    private KHttpCall executeDownload(String url, final String filePath,
                                      final Object tag,
                                      final KOnDownloadListener listener) {
        // No Accept-Encoding override here, unlike enqueueDownload, so a gzip-decoded body can
        // report length -1 and skip the size check.
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = this.client.newCall(request);
        KHttpCall httpCall = new KHttpCall(call);
        httpCall.data = filePath;
        httpCall.tag = tag;
        // Any existing file at the path is replaced. The parent directory must already exist;
        // otherwise createNewFile throws, and the init-failure message returns with errCode still
        // 0, so isSuccess is false.
        File dlfile = new File(filePath);
        if (dlfile.exists()) {
            dlfile.delete();
        }
        try {
            if (!dlfile.createNewFile()) {
                httpCall.errMsg = "文件初始化失败";
                return httpCall;
            }
        } catch (Exception e) {
            httpCall.errMsg = "文件初始化失败";
            return httpCall;
        }
        Response response = null;
        try {
            response = call.execute();
            // On this path and in the catch below, the listener is not told that the download
            // ended; the caller learns the outcome only from the returned call.
            if (!response.isSuccessful()) {
                httpCall.errMsg = "下载文件出出错";
                response.close();
            } else {
                // Progress and the final onDownloadOver are delivered from inside this call,
                // before it returns.
                writeResponseToFile(httpCall, response, dlfile, listener);
                return httpCall;
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpCall.errMsg = "网络连接失败或系统异常，请重试！";
        }
        httpCall.errCode = call.isCanceled() ? KHttpCall.RSP_CANCELED
                : KHttpCall.RSP_NETERR;
        return httpCall;
    }

    private void writeResponseToFile(KHttpCall httpCall,
                                     Response response,
                                     File dlfile,
                                     KOnDownloadListener listener) {
        // Streams the body to dlfile, reports progress after every read and settles errCode. In
        // every case it then tells the listener the download is over, passing the byte count
        // reached. It is shared by the blocking and queued download paths.
        long current = 0;
        // contentLength is -1 when the server sends no length; the check after the loop then has
        // nothing to compare with.
        long total = response.body().contentLength();
        FileOutputStream fos = null;
        try {
            InputStream is = response.body().byteStream();
            fos = new FileOutputStream(dlfile);

            byte[] buffer = new byte[8192];
            int len = 0;
            // Each read returns up to 8192 bytes. If a 20000-byte body arrived as full buffers,
            // progress would report current 8192, 16384 and then 20000, each with total 20000.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                current += len;
                if (listener != null) {
                    // Boxed because the handler message carries an Object array, and KHttpHandler
                    // casts slots 2 and 3 back to Long.
                    Long ttl = total;
                    Long crt = current;
                    if (handler == null) {
                        listener.onDownloading(httpCall, ttl, crt);
                    } else {
                        // Slot order must match KHttpHandler code 2: call, listener, total,
                        // current.
                        Message msg = handler.obtainMessage(2, new Object[]{
                                httpCall, listener, ttl, crt});
                        msg.sendToTarget();
                    }
                }
            }
            // The file is flushed and closed before the size check, so the result reflects bytes
            // already written to it.
            fos.flush();
            is.close();
            fos.close();
            // Success only when bytes written equal the announced length, if any; e.g. total 10000
            // with current 8192 gives RSP_FAILED.
            if (total != -1 && current != total) {
                httpCall.errCode = KHttpCall.RSP_FAILED;
                httpCall.errMsg = "数据读取出错";
            } else {
                httpCall.errCode = KHttpCall.RSP_SUCCESS;
                httpCall.errMsg = "";
            }
        } catch (Exception e) {
            // A read or write failure keeps the partial file on disk and marks the call RSP_FAILED
            // with the exception text.
            e.printStackTrace();
            httpCall.errCode = KHttpCall.RSP_FAILED;
            httpCall.errMsg = e.getMessage();
            response.close();
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
        // Runs after success and failure alike, with the count reached so far, e.g. 8192 if
        // writing failed during the second buffer.
        if (listener != null) {
            notifyDownloadOver(listener, httpCall, current);
        }
    }

    /**
     * Delivers the end of a download either directly, when there is no handler, or as code 3 on
     * the main looper, with slots call, listener, count.
     */
    private void notifyDownloadOver(KOnDownloadListener listener,
                                    KHttpCall httpCall,
                                    Long current) {

        if (handler == null) {
            listener.onDownloadOver(httpCall, current);
        } else {
            Message msg = handler.obtainMessage(3, new Object[]{
                    httpCall, listener, current});
            msg.sendToTarget();
        }
    }

/*
 *
 * 异步文件下载请求
 *
 * */

    private KHttpCall enqueueDownload(String url, final String filePath,
                                      final Object tag,
                                      final KOnDownloadListener listener) {
        // Asks for an unencoded body: when OkHttp transparently decompresses gzip it reports
        // contentLength -1, which leaves progress without a total and the download unchecked.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept-Encoding", "identity")
                .build();
        // Queued variant of executeDownload. It returns at once, and every outcome, including file
        // setup failure, reaches the listener through onDownloadOver.
        Call call = this.client.newCall(request);
        final KHttpCall httpCall = new KHttpCall(call);
        httpCall.data = filePath;
        httpCall.tag = tag;
        final File dlfile = new File(filePath);
        // Unlike the blocking download, this path creates missing parent directories first, so
        // nested target paths work.
        File parentFile = dlfile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (dlfile.exists()) {
            dlfile.delete();
        }
        // If the file cannot be created, the request is never enqueued. The listener hears of the
        // failure at once, on the calling thread or via code 3, with RSP_FAILED and a count of 0.
        try {
            if (!dlfile.createNewFile()) {
                throw new IOException();
            }
        } catch (Exception e) {
            httpCall.errCode = KHttpCall.RSP_FAILED;
            httpCall.errMsg = "文件初始化失败";
            if (listener != null) {
                notifyDownloadOver(listener, httpCall, Long.valueOf(0));
            }
            return httpCall;
        }
        // The callbacks run on OkHttp's dispatcher thread, so writing the file never blocks the
        // caller.
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                // An error status fails like a failed request, as in executeDownload.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("下载文件出出错"));
                    return;
                }
                // A successful response is written on the dispatcher thread; progress and
                // completion then go through the handler.
                writeResponseToFile(httpCall, response, dlfile, listener);

            }

            @Override
            public void onFailure(Call call, IOException err) {
                // Covers network errors, cancellation and, via onResponse, error statuses. All
                // report count 0, even if nothing was written.
                httpCall.errCode = call.isCanceled() ? KHttpCall.RSP_CANCELED
                        : KHttpCall.RSP_NETERR;
                httpCall.errMsg = "网络连接失败或系统异常，请重试！";
                if (listener != null) {
                    notifyDownloadOver(listener, httpCall, Long.valueOf(0));
                }
            }
        });
        // The returned call's errCode stays 0 until a callback sets it, which is also what lets
        // cancel still act on it.
        return httpCall;
    }

    /**
     * The first call builds the shared instance with the 20000 ms default timeout; later calls
     * return that same object.
     */
    public static KHttp getInstance() {
        if (instance == null) {
            instance = new KHttp();
        }
        return instance;
    }

    /**
     * Both factories return a fresh KHttpRequest; neither uses the singleton state shown here.
     */
    public static KHttpRequest newDownload() {
        return new KHttpRequest();
    }

    public static KHttpRequest newRequest() {
        return new KHttpRequest();
    }

/*
 *
 * 异步delete请求
 *
 * */

    public KHttpCall asyncDelete(String url, KHttpParam params,
                                 final KOnResponseListener listener, final Object tag,
                                 final boolean onMainThread,
                                 HashMap<String, String> headers) {
        // Same body and header handling as executePost, but the DELETE is queued and the result is
        // delivered to the listener.
        KHttpParam finalParam;
        if (params == null) {
            finalParam = new KHttpParam();
        } else {
            finalParam = params;
        }
        RequestBody body = (RequestBody) finalParam.toParams();
        Request.Builder reqBuilder = new Request.Builder()
                .delete(body)
                .url(url);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = reqBuilder.build();

        Call call = this.client.newCall(request);

        final KHttpCall httpCall = new KHttpCall(call);
        httpCall.tag = tag;

        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                // Any response that arrives is marked RSP_SUCCESS once its body reads, whatever
                // its HTTP status; only body read failures become RSP_FAILED.
                try {
                    String res = response.body().string();
                    System.out.println(res);
                    httpCall.errCode = KHttpCall.RSP_SUCCESS;
                    httpCall.data = res;

                } catch (Exception e) {
                    e.printStackTrace();
                    httpCall.errCode = KHttpCall.RSP_FAILED;
                    httpCall.errMsg = e.getMessage();
                }
                // With onMainThread false, the listener runs on OkHttp's callback thread. With
                // true, it is posted as code 1 and runs on the main looper, but only if the
                // handler exists.
                if (listener != null) {
                    if (!onMainThread) {
                        listener.onKHttpResponse(httpCall);
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(1, new Object[]{
                                    httpCall, listener});
                            msg.sendToTarget();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call call, IOException err) {
                // A call stopped through cancel or cancelAll lands here and reports RSP_CANCELED.
                httpCall.errCode = call.isCanceled() ? KHttpCall.RSP_CANCELED
                        : KHttpCall.RSP_NETERR;
                httpCall.errMsg = "网络连接失败或系统异常，请重试！";
                if (listener != null) {
                    if (!onMainThread) {
                        listener.onKHttpResponse(httpCall);
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(1, new Object[]{
                                    httpCall, listener});
                            msg.sendToTarget();
                        }
                    }
                }
            }
        });

        // Returned before any callback, with errCode 0, so the caller can keep it for cancel.
        return httpCall;
    }

/*
 *
 * 异步文件下载请求
 *
 * */

    public KHttpCall asyncDownload(String url, final String filePath,
                                   final Object tag, final KOnDownloadListener listener) {
        // Thin public entry point; all the work and listener handling live in enqueueDownload.
        return enqueueDownload(url, filePath, tag, listener);
    }

/*
 *
 * 异步get请求
 *
 * */

    public KHttpCall asyncGet(String url, final KOnResponseListener listener,
                              final Object tag,
                              final boolean onMainThread,
                              HashMap<String, String> headers) {

        // Queued GET with the same header handling and listener dispatch as asyncDelete. Here,
        // though, an error status is turned into a failure.
        Request.Builder reqBuilder = new Request.Builder().get()
                .url(url);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = reqBuilder.build();

        Call call = this.client.newCall(request);

        final KHttpCall httpCall = new KHttpCall(call);
        httpCall.tag = tag;

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException err) {
                httpCall.errCode = call.isCanceled() ? KHttpCall.RSP_CANCELED
                        : KHttpCall.RSP_NETERR;
                httpCall.errMsg = "网络连接失败或系统异常，请重试！";
                if (listener != null) {
                    if (!onMainThread) {
                        listener.onKHttpResponse(httpCall);
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(1, new Object[]{
                                    httpCall, listener});
                            msg.sendToTarget();
                        }
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The body is read before the status is checked, so on an error status data still
                // holds the server's body while errCode becomes RSP_NETERR.
                try {
                    String res = response.body().string();
                    System.out.println(res);
                    httpCall.errCode = KHttpCall.RSP_SUCCESS;
                    httpCall.data = res;
                    // As in executeGet, an error status fails like a network error.
                    if (!response.isSuccessful()) {
                        httpCall.errCode = KHttpCall.RSP_NETERR;
                        httpCall.errMsg = "网络连接失败或系统异常，请重试！";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCall.errCode = KHttpCall.RSP_FAILED;
                    httpCall.errMsg = e.getMessage();
                }
                if (listener != null) {
                    if (!onMainThread) {
                        listener.onKHttpResponse(httpCall);
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(1, new Object[]{
                                    httpCall, listener});
                            msg.sendToTarget();
                        }
                    }
                }
            }
        });

        // Returned immediately with errCode 0; the result fields fill in later on another thread.
        return httpCall;
    }

/*
 *
 * 异步post请求
 *
 * */

    public KHttpCall asyncPost(String url,
                               KHttpParam params,
                               final KOnResponseListener listener,
                               final Object tag,
                               final boolean onMainThread,
                               HashMap<String, String> headers) {
        // Queued POST that accepts either a plain form or a multipart param, since both yield an
        // OkHttp body.
        KHttpParam finalParam;
        if (params == null) {
            finalParam = new KHttpParam();
        } else {
            finalParam = params;
        }
        RequestBody body = (RequestBody) finalParam.toParams();
        Request.Builder reqBuilder = new Request.Builder()
                .post(body)
                .url(url);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = reqBuilder.build();

        Call call = this.client.newCall(request);

        final KHttpCall httpCall = new KHttpCall(call);
        httpCall.tag = tag;

        // As with asyncDelete, any status that delivers a readable body is reported as
        // RSP_SUCCESS.
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String res = response.body().string();
                    System.out.println(res);
                    httpCall.errCode = KHttpCall.RSP_SUCCESS;
                    httpCall.data = res;
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCall.errCode = KHttpCall.RSP_FAILED;
                    httpCall.errMsg = e.getMessage();
                }
                if (listener != null) {
                    if (!onMainThread) {
                        listener.onKHttpResponse(httpCall);
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(1, new Object[]{
                                    httpCall, listener});
                            msg.sendToTarget();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call call, IOException err) {
                httpCall.errCode = call.isCanceled() ? KHttpCall.RSP_CANCELED
                        : KHttpCall.RSP_NETERR;
                httpCall.errMsg = "网络连接失败或系统异常，请重试！";
                if (listener != null) {
                    if (!onMainThread) {
                        listener.onKHttpResponse(httpCall);
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(1, new Object[]{
                                    httpCall, listener});
                            msg.sendToTarget();
                        }
                    }
                }
            }
        });

        return httpCall;
    }

/*
 *
 * 异步put请求
 *
 * */

    public KHttpCall asyncPut(String url,
                              KHttpParam params,
                              final KOnResponseListener listener,
                              final Object tag,
                              final boolean onMainThread,
                              HashMap<String, String> headers) {
        // Queued PUT. Its body, header and callback handling match asyncPost.
        KHttpParam finalParam;
        if (params == null) {
            finalParam = new KHttpParam();
        } else {
            finalParam = params;
        }
        RequestBody body = (RequestBody) finalParam.toParams();
        Request.Builder reqBuilder = new Request.Builder()
                .put(body)
                .url(url);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = reqBuilder.build();

        Call call = this.client.newCall(request);

        final KHttpCall httpCall = new KHttpCall(call);
        httpCall.tag = tag;

        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    String res = response.body().string();
                    System.out.println(res);
                    httpCall.errCode = KHttpCall.RSP_SUCCESS;
                    httpCall.data = res;
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCall.errCode = KHttpCall.RSP_FAILED;
                    httpCall.errMsg = e.getMessage();
                }
                if (listener != null) {
                    if (!onMainThread) {
                        listener.onKHttpResponse(httpCall);
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(1, new Object[]{
                                    httpCall, listener});
                            msg.sendToTarget();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call call, IOException err) {
                httpCall.errCode = call.isCanceled() ? KHttpCall.RSP_CANCELED
                        : KHttpCall.RSP_NETERR;
                httpCall.errMsg = "网络连接失败或系统异常，请重试！";
                if (listener != null) {
                    if (!onMainThread) {
                        listener.onKHttpResponse(httpCall);
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(1, new Object[]{
                                    httpCall, listener});
                            msg.sendToTarget();
                        }
                    }
                }
            }
        });

        return httpCall;
    }

/*
 *
 * 取消请求
 *
 * */

    public void cancel(KHttpCall task) {
        // Cancels only a call that this client still knows, either waiting in the queue or
        // running. A finished call is found in neither list and is left alone.
        for (Call call : this.client.dispatcher().queuedCalls()) {
            if (call.equals(task.call)) {
                task.cancel();
                return;
            }
        }
        // task.cancel acts only while errCode is 0. A blocking request whose code was already set
        // is not cancelled by this loop.
        for (Call call : this.client.dispatcher().runningCalls()) {
            if (call.equals(task.call)) {
                task.cancel();
                break;
            }
        }
    }

/*
 *
 * 取消所有请求
 *
 * */

    public void cancelAll() {
        // Cancels every queued and running call of this client, including other callers' calls.
        // Queued callbacks then report RSP_CANCELED, and blocking calls fail their execute.
        this.client.dispatcher().cancelAll();
    }

/*
 *
 * 同步文件下载请求
 *
 * */

    public KHttpCall syncDownload(String url,
                                  String filePath,
                                  Object tag,
                                  KOnDownloadListener lsn) {
        // Blocks until the whole file is written. Progress and completion callbacks still go
        // through the main-looper handler.
        return executeDownload(url, filePath, tag, lsn);
    }

/*
 *
 * 同步get请求
 *
 * */

    public KHttpCall syncGet(String url,
                             Object tag,
                             HashMap<String, String> headers) {
        // Blocks the caller; see executeGet for how errCode and data are set.
        return executeGet(url, tag, headers);
    }

/*
 *
 * 同步post请求
 *
 * */

    public KHttpCall syncPost(String url, KHttpParam params,
                              Object tag, HashMap<String, String> headers) {
        // Blocks the caller; a null params sends an empty form body.
        return executePost(url, params, tag, headers);
    }
}
