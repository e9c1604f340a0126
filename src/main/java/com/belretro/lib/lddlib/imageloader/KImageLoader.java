/*
 * Wraps Glide behind a chainable builder: the option setters change one RequestOptions object, and
 * each display or load call applies those options to its request. get returns a fresh instance, so
 * options set on one chain do not carry into another. The display methods load a resource id, URL
 * or file into an ImageView, while load downloads a list of paths into Glide's cache and reports
 * once all of them have finished. Cache clearing runs Glide's disk clear on a new thread and its
 * memory clear on the main thread.
 */
package com.belretro.lib.lddlib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KImageLoader {
    /**
     * The setters below drop the value returned by each RequestOptions call and rely on this
     * object being changed in place.
     */
    RequestOptions requestOptions = new RequestOptions();

    public static KImageLoader get() {
        return new KImageLoader();
    }

    public KImageLoader cancel(ImageView imageView) {
        // Clearing cancels any pending request for the view and frees what Glide placed in it.
        Glide.with(imageView.getContext()).clear(imageView);
        return this;
    }

    public KImageLoader cancelAndShow(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).clear(imageView);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * 清除图片磁盘/内存缓存
     */
    public KImageLoader clearCache(final Context context) {
        // Both clears are asynchronous, so this returns before either finishes, and their
        // completion order is not fixed.
        return clearDiskCache(context).clearMemCache(context);
    }

    /**
     * 清除图片磁盘缓存
     */
    public KImageLoader clearDiskCache(final Context context) {
        // Glide's disk clear must not run on the main thread, hence the separate thread.
        new Thread() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }.start();
        return this;
    }

    /**
     * 清除图片内存缓存（Glide要求在主线程执行）
     */
    public KImageLoader clearMemCache(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
        return this;
    }

    /**
     * 设置默认图片，可以是资源Id，也可以是一个drawable
     */
    public KImageLoader defaultImage(int resId) {
        // Uses the same placeholder slot as defaultImageOnLoading, so whichever is called last
        // wins.
        requestOptions.placeholder(resId);
        return this;
    }

    public KImageLoader defaultImage(Drawable drawable) {
        requestOptions.placeholder(drawable);
        return this;
    }

    /**
     * 设置加载失败图片
     */
    public KImageLoader defaultImageOnFail(int resId) {
        requestOptions.error(resId);
        return this;
    }

    public KImageLoader defaultImageOnFail(Drawable drawable) {
        requestOptions.error(drawable);
        return this;
    }

    /**
     * 设置加载中图片
     */
    public KImageLoader defaultImageOnLoading(int resId) {
        requestOptions.placeholder(resId);
        return this;
    }

    public KImageLoader defaultImageOnLoading(Drawable drawable) {
        requestOptions.placeholder(drawable);
        return this;
    }

    /**
     * 是否开启磁盘缓存
     */
    public KImageLoader diskCache(boolean enable) {
        // AUTOMATIC lets Glide choose what to store on disk; NONE stores nothing.
        requestOptions.diskCacheStrategy(enable ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        return this;
    }

    /**
     * 显示drawable资源中图片
     *
     * @param drawableRes 图片的资源Id
     */
    public KImageLoader display(final int drawableRes, final ImageView imageView) {
        // A null view makes the call a no-op that still returns this for chaining.
        if (imageView == null) {
            return this;
        }
        return loadResource(drawableRes, imageView);

    }

    /**
     * 加载网络图片
     */
    public KImageLoader display(final String url, final ImageView imageView) {
        if (imageView == null) {
            return this;
        }
        return loadUrl(url, imageView);
    }

    /**
     * 加载本地图片
     */
    public KImageLoader displayLocal(String uri, final ImageView imageView) {

        if (imageView == null) {
            return this;
        }
        return loadFile(uri, imageView);
    }

    /**
     * 加载网络图片到缓存文件目录下
     */
    public KImageLoader load(final Context context, final List<ImageObject> images, final KLoadOverListener loadOverListener) {
        // Each image gets its own download, and every outcome adds one result: success, a failure
        // callback, or an exception while starting. The listener fires once images.size() results
        // are in. Results arrive in completion order, not list order, and an empty list never
        // calls the listener.
        for (int i = 0; i < images.size(); i++) {
            final ImageObject image = images.get(i);
            try {
                // downloadOnly fetches the source into Glide's disk cache and hands back the
                // cached File instead of a decoded image.
                Glide.with(context)
                        .downloadOnly()
                        .apply(requestOptions)
                        .load(image.path)
                        .into(new Target<File>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }

                            @Override
                            public void onDestroy() {

                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                ImageObjectLoaded imageObjectLoaded = new ImageObjectLoaded();
                                imageObjectLoaded.path = image.path;
                                imageObjectLoaded.tag = image.tag;
                                imageObjectLoaded.success = false;
                                // The failed image is still counted, so one bad path does not stop
                                // the listener from firing.
                                if (addLoadedImage(images.size(), imageObjectLoaded)) {
                                    loadOverListener.onLoadOver(loadedImages);
                                }
                            }

                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                ImageObjectLoaded imageObjectLoaded = new ImageObjectLoaded();
                                imageObjectLoaded.path = image.path;
                                imageObjectLoaded.tag = image.tag;
                                imageObjectLoaded.cachedFilePath = resource.getPath();
                                if (addLoadedImage(images.size(), imageObjectLoaded)) {
                                    loadOverListener.onLoadOver(loadedImages);
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void getSize(SizeReadyCallback cb) {
                                // Reporting SIZE_ORIGINAL asks for the full-size source instead of
                                // waiting for a view to be measured.
                                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            }

                            @Override
                            public void removeCallback(SizeReadyCallback cb) {

                            }

                            // Glide stores its request here and reads it back to manage this
                            // target.
                            private Request request;

                            @Override
                            public void setRequest(Request request) {
                                this.request = request;
                            }

                            @Override
                            public Request getRequest() {
                                return request;
                            }
                        });
            } catch (Exception e) {
                // A request that throws before starting is recorded as a failure, the same way as
                // onLoadFailed.
                e.printStackTrace();
                ImageObjectLoaded imageObjectLoaded = new ImageObjectLoaded();
                imageObjectLoaded.path = image.path;
                imageObjectLoaded.tag = image.tag;
                imageObjectLoaded.success = false;
                if (addLoadedImage(images.size(), imageObjectLoaded)) {
                    loadOverListener.onLoadOver(loadedImages);
                }
            }
        }

        return this;
    }

    /**
     * Created lazily and shared by every callback of this instance; the listener receives this
     * list itself.
     */
    private List<ImageObjectLoaded> loadedImages;
    byte[] lock = new byte[0];

    // 增加已经加载过的图片，返回该图片是否为最后一张加载的图片
    private boolean addLoadedImage(int count, ImageObjectLoaded loadedImage) {
        synchronized (lock) {
            if (loadedImages == null) {
                loadedImages = new ArrayList<>();
            }
            loadedImages.add(loadedImage);
            return count == loadedImages.size();
        }
    }

    /**
     * 是否缓存到内存，默认缓存
     */
    public KImageLoader memCache(boolean enable) {
        // skipMemoryCache(true) turns the memory cache off, hence the negation.
        requestOptions.skipMemoryCache(!enable);
        return this;
    }

    /**
     * 是否圆角
     * -1为圆形，大于0的数值代表圆角的半径，其它为不圆角
     */
    public KImageLoader needRound(int radius) {
        // E.g. needRound(-1) crops to a circle, needRound(12) rounds the corners by 12 px through
        // GlideRoundTransform, and 0 or any other negative value calls dontTransform.
        if (radius == -1) {
            requestOptions.circleCrop();
        } else if (radius > 0) {
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(radius);
            requestOptions.transform(glideRoundTransform);
        } else {
            requestOptions.dontTransform();
        }
        return this;
    }


    /**
     * The uri is used as a plain file path through new File; it is not parsed as a URI.
     */
    private KImageLoader loadFile(String uri, final ImageView imageView) {
        try {
            Glide.with(imageView.getContext())
                    .load(new File(uri))
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private KImageLoader loadUrl(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private KImageLoader loadResource(int resId, ImageView imageView) {
        try {
            // Passing an Integer selects Glide's resource-id load.
            Glide.with(imageView.getContext())
                    .load(Integer.valueOf(resId))
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Input for load: the path handed to Glide, and a caller tag copied into the matching result.
     */
    public static class ImageObject {
        public String path;
        public Object tag;
    }

    /**
     * success stays true unless a failure path sets it to false; cachedFilePath is set only on
     * success.
     */
    public static class ImageObjectLoaded {
        public String path;
        public Object tag;
        public String cachedFilePath;
        public Bitmap cachedBitmap;
        public boolean success = true;
    }

    /**
     * Called once with every result that load collected.
     */
    public interface KLoadOverListener {
        void onLoadOver(List<ImageObjectLoaded> objectLoadeds);
    }

    interface KImageLoadOverListener {
        /**
         * 图片加载结束事件
         *
         * @param loadOK    是否加载成功
         * @param imagePath 加载的图片路径
         * @param ivPic     控件
         */
        void onImageLoadOver(boolean loadOK, String imagePath, View ivPic);
    }

}
