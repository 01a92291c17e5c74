/*
 * Image view that can size itself from a fixed aspect ratio and draws its image through its own
 * matrix, so the image covers the whole frame, centred horizontally and held at the top. The
 * ratio, the on/off switch and the dominant side come from styled attributes or setters, and each
 * setter requests a new layout. The matrix is rebuilt when setFrame reports new bounds, and again
 * whenever an image is set once a first frame exists.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import safaricom.alpha.bonga.R;

public class AspectRatioImageView extends BaseView {
    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private int dominantMeasurement;
    private boolean frameLaidOut;
    private Matrix drawMatrix;

    public AspectRatioImageView(Context context) {
        // With null attrs the styled attributes fall back to their defaults: ratio 1.0, sizing
        // off, dominant measurement 2.
        this(context, (AttributeSet) null);
        setScaleType(ImageView.ScaleType.MATRIX);
        frameLaidOut = false;
        drawMatrix = new Matrix();
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matrix scale type is needed for the image matrix set in updateDrawMatrix to be used when
        // drawing.
        setScaleType(ImageView.ScaleType.MATRIX);
        frameLaidOut = false;
        drawMatrix = new Matrix();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        aspectRatio = attributes.getFloat(0, 1.0f);
        aspectRatioEnabled = attributes.getBoolean(1, false);
        dominantMeasurement = attributes.getInt(2, 2);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled) {
            int height;
            int width;
            // Case 0 gives height = width × ratio, case 1 gives width = height × ratio, and case 2
            // gives height = width ÷ ratio. With width 300 and ratio 1.5, case 0 gives 450 and
            // case 2 gives 200; the int cast cuts off fractions.
            switch (dominantMeasurement) {
                case 0:
                    width = getMeasuredWidth();
                    height = (int) (((float) width) * aspectRatio);
                    break;
                case 1:
                    height = getMeasuredHeight();
                    width = (int) (((float) height) * aspectRatio);
                    break;
                case 2:
                    width = getMeasuredWidth();
                    height = (int) (((float) width) / aspectRatio);
                    break;
                default:
                    throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
            }
            setMeasuredDimension(width, height);
        }
    }

    public void setAspectRatio(float f) {
        aspectRatio = f;
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean z) {
        aspectRatioEnabled = z;
        requestLayout();
    }

    public void setDominantMeasurement(int i) {
        // Only the three values that onMeasure handles are accepted here; a value read from styled
        // attributes reaches onMeasure's default branch instead.
        if (i == 1 || i == 0 || i == 2) {
            dominantMeasurement = i;
            requestLayout();
            return;
        }
        throw new IllegalArgumentException("Invalid measurement type.");
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // super.setFrame returns true only when the bounds changed, so the matrix is rebuilt only
        // for real size changes.
        if (changed) {
            frameLaidOut = true;
            updateDrawMatrix(r - l, b - t);
        }
        return changed;
    }

    // Scales the drawable to cover the frame, centred horizontally and anchored at the top.
    private void updateDrawMatrix(int frameWidth, int frameHeight) {
        if (frameLaidOut) {
            Drawable d = getDrawable();
            if (d != null) {
                Matrix matrix = drawMatrix;
                int intrinsicWidth = d.getIntrinsicWidth();
                // For a 200×100 drawable in a 300×300 frame, scale is max(3, 1.5) = 3. Shifting by
                // -100, scaling, then shifting by 150 places the image at x -150 to 450 and y 0 to
                // 300.
                float scale = Math.max(((float) frameHeight) / ((float) d.getIntrinsicHeight()), ((float) frameWidth) / ((float) intrinsicWidth));
                matrix.setTranslate(((float) (-intrinsicWidth)) / 2.0f, 0.0f);
                matrix.postScale(scale, scale, 0.0f, 0.0f);
                matrix.postTranslate(((float) frameWidth) / 2.0f, 0.0f);
                setImageMatrix(matrix);
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before the first frame this does nothing, and setFrame applies the matrix later.
        updateDrawMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateDrawMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateDrawMatrix(getWidth(), getHeight());
    }
}
