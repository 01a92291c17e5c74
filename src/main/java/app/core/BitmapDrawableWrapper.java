/*
 * Draws one bitmap stretched to fill the drawable's bounds, with bitmap filtering on by default.
 * Width and height are read from the bitmap once, at construction, or are 0 if it is null. Alpha
 * and colour filter are applied through one shared Paint.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class BitmapDrawableWrapper extends Drawable {
    /**
     * These are fixed at construction, so assigning a new bitmap to the public field does not
     * change the reported intrinsic or minimum size.
     */
    private final int width;
    private final int height;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Bitmap bitmap;
    private int alpha = 255;

    public BitmapDrawableWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        } else {
            this.width = this.height = 0;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // A null source rect uses the whole bitmap, scaled into getBounds(). Drawing is
            // skipped when the bitmap is null or recycled.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // The bitmap may have transparent pixels, so this always reports TRANSLUCENT.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setFilterBitmap(boolean filterBitmap) {
        paint.setFilterBitmap(filterBitmap);
    }

    @Override
    public final int getAlpha() {
        return alpha;
    }

    @Override
    public final void setAlpha(int alpha) {
        // The value is kept in a field so that getAlpha returns the last value set.
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public final int getIntrinsicWidth() {
        return width;
    }

    @Override
    public final int getIntrinsicHeight() {
        return height;
    }

    @Override
    public final int getMinimumWidth() {
        return width;
    }

    @Override
    public final int getMinimumHeight() {
        return height;
    }
}
