package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/** A Glide target that receives the loaded bitmap (onResourceReady); nothing to release when cleared. */
public abstract class BitmapTarget extends CustomTarget<Bitmap> {
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
