/*
 * A text view that sets its start, top, end and bottom compound drawables from styled XML
 * attributes when inflated. The single-argument constructor, used when a view is built in code,
 * sets none.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import safaricom.alpha.bonga.R;

/**
 * Text view whose compound drawables are read from its attributes; below API 21
 * they are loaded through their resource ids.
 */
public class DrawableTextView extends AppCompatTextView {
  public DrawableTextView(Context context) {
    super(context);
  }

  public DrawableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyDrawables(context, attrs);
  }

  public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyDrawables(context, attrs);
  }

  /**
   * With no attribute set there is nothing to read. The early return also leaves any existing
   * drawables in place.
   */
  private void applyDrawables(Context context, AttributeSet attrs) {
    if (attrs == null) return;
    // The four drawables are read from fixed indices of this styleable array, so those indices
    // must stay in step with the attribute declaration.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
    Drawable left, right, bottom, top;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      left = typedArray.getDrawable(8);
      right = typedArray.getDrawable(7);
      bottom = typedArray.getDrawable(6);
      top = typedArray.getDrawable(9);
    } else {
      // -1 marks a missing attribute, so a side with no drawable ends up null instead of failing
      // to load.
      int leftId = typedArray.getResourceId(8, -1);
      int rightId = typedArray.getResourceId(7, -1);
      int bottomId = typedArray.getResourceId(6, -1);
      int topId = typedArray.getResourceId(9, -1);
      left = leftId != -1 ? AppCompatResources.getDrawable(context, leftId) : null;
      right = rightId != -1 ? AppCompatResources.getDrawable(context, rightId) : null;
      bottom = bottomId != -1 ? AppCompatResources.getDrawable(context, bottomId) : null;
      top = topId != -1 ? AppCompatResources.getDrawable(context, topId) : null;
    }
    // The relative setter places "left" at the start and "right" at the end, so in right-to-left
    // layouts the two swap sides on screen.
    setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
    // Recycled only after all reads. A TypedArray must not be used after recycle.
    typedArray.recycle();
  }
}
