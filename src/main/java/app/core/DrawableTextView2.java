/*
 * Text view that reads four custom drawable attributes (start, end, top and bottom) and sets them
 * as relative compound drawables at their intrinsic size. From Lollipop on, the drawables come
 * straight from the TypedArray. Older versions read each resource id and load it through
 * ContextCompat.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import safaricom.alpha.bonga.R;

public class DrawableTextView2 extends AppCompatTextView {

    /**
     * A view built in code has no attribute set, so no drawables are applied.
     */
    public DrawableTextView2( Context context) {
        super(context);
    }

    public DrawableTextView2( Context context,  AttributeSet attrs) {
        super(context, attrs);
        applyStyledDrawables(context,attrs);
    }

    public DrawableTextView2( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyledDrawables(context,attrs);
    }

    private void applyStyledDrawables(Context context, AttributeSet attrs) {
        // A null attribute set skips every lookup and leaves any drawables already present.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView2Styleable);
            Drawable start, end, bottom,top;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                 start = attributes.getDrawable(R.styleable.DrawableTextView2Styleable_drawableStartCompat2);
                 end = attributes.getDrawable(R.styleable.DrawableTextView2Styleable_drawableEndCompat2);
                 bottom = attributes.getDrawable(R.styleable.DrawableTextView2Styleable_drawableBottomCompat2);
                 top = attributes.getDrawable(R.styleable.DrawableTextView2Styleable_drawableTopCompat2);

            } else {
                // -1 marks an attribute that is not set; that side then gets null and shows no
                // drawable.
                int leftId = attributes.getResourceId(R.styleable.DrawableTextView2Styleable_drawableStartCompat2, -1);
                int rightId = attributes.getResourceId(R.styleable.DrawableTextView2Styleable_drawableEndCompat2, -1);
                int bottomId = attributes.getResourceId(R.styleable.DrawableTextView2Styleable_drawableBottomCompat2, -1);
                int topId = attributes.getResourceId(R.styleable.DrawableTextView2Styleable_drawableTopCompat2, -1);
                 start = leftId != -1 ? ContextCompat.getDrawable(context, leftId) : null;
                 end = rightId != -1 ? ContextCompat.getDrawable(context, rightId) : null;
                 bottom = bottomId != -1 ? ContextCompat.getDrawable(context, bottomId) : null;
                 top = topId != -1 ? ContextCompat.getDrawable(context, topId) : null;
               }

            // The argument order is start, top, end, bottom, so the start and end drawables swap
            // sides in right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(start,top, end, bottom);
            // The TypedArray is recycled only after all four lookups, because reading from it
            // after recycle is not allowed.
            attributes.recycle();
        }
    }

}
