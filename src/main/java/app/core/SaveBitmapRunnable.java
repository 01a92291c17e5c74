/*
 * Packs the arguments of one ImageProcessor.save call so that it runs on whatever thread executes
 * this runnable; run only forwards them.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Saves a captured photo through an ImageProcessor off the main thread.
 */
public final class SaveBitmapRunnable implements Runnable {
    private final ImageProcessor processor;
    private final Bitmap bitmap;
    private final File target;
    private final StartStopListener listener;

    public SaveBitmapRunnable(ImageProcessor processor, Bitmap bitmap, File target, StartStopListener listener) {
        this.processor = processor;
        this.bitmap = bitmap;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each run repeats the whole save with the same bitmap and file.
        processor.save(bitmap, target, listener);
    }
}
