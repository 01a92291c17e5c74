/*
 * Pinch zoom for an image: every touch goes to a ScaleGestureDetector, whose onScale clamps the
 * running scale to 1–5 and post-scales the zoomMatrix about the pinch focus, which then becomes
 * the image matrix. The scale and the matrix persist between gestures, so each pinch continues
 * from the last one.
 */
package app.core;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch (scale type MATRIX), between 1x and 5x around the pinch
 * centre.
 */
public class ZoomImageView extends AppCompatImageView {
    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector detector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float factor = d.getScaleFactor();
                // The product is clamped and then turned back into a step: at scale 4 with factor
                // 1.5, next is 5 and the applied factor is 1.25.
                float next = Math.max(1f, Math.min(5f, scale * factor));
                factor = next / scale;
                scale = next;
                if (getScaleType() != ScaleType.MATRIX) {
                    // The current image matrix is copied before switching to MATRIX, so zooming
                    // starts from the image as it was displayed rather than from identity.
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoomMatrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Every touch is claimed so the detector sees the whole gesture.
        return true;
    }
}
