/*
 * Crops a bitmap to a centered circle for Glide: transform ignores the requested output size and
 * passes the source to circleCrop. circleCrop cuts the largest centered square, takes a square
 * ARGB_8888 bitmap from the pool or allocates one, and paints a circle filled with the square's
 * pixels.
 */
package com.branolin.me.util.mallutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * 圆形图片处理
 */
public class GlideCircleTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation
{

    public GlideCircleTransform(Context context)
    {
        super(context);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source)
    {
        if (source == null) return null;

        // The square side is the shorter edge; for a 300x200 source, size is 200, x is 50 and y is
        // 0, so 50 pixels are trimmed from the left and right.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // When pool.get gives null, a new ARGB_8888 bitmap of the same size is created instead.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader samples the square directly, and the circle of radius size/2 fits the bitmap
        // exactly, so CLAMP only matters at the rim.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId()
    {
        // The class name is the identity Glide uses for this transformation in cache keys, so
        // every instance counts as the same transformation.
        return getClass().getName();
    }
}
