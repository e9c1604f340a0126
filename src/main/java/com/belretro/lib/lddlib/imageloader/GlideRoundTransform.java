/*
 * A Glide bitmap transformation that redraws an image with rounded corners of a fixed pixel
 * radius.
 */
package com.belretro.lib.lddlib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTransform(float radius) {
        this.radius = radius;
    }

    /**
     * 对Bitmap进行转换时，需要bitmapPool以及其高宽
     */
    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        // The output keeps the source size and ignores outWidth and outHeight; a pooled bitmap is
        // reused when one of that size is available.
        if (bitmap == null) return null;
        Bitmap bitmap1 = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap1 == null) {
            bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap1);
        Paint paint = new Paint();
        // The shader paints source pixels only inside the rounded rectangle, and nothing is drawn
        // outside the corners. CLAMP never takes effect because the rectangle matches the bitmap.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        // E.g. radius 20 on a 100x100 image cuts each corner to a quarter circle of 20 px.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap1;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
