/*
 * Clips everything the base view draws to a rounded rectangle covering the whole view.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import safaricom.alpha.bonga.R;

public class RoundedCardView extends BaseView {

  public RoundedCardView(Context context) {
    super(context);
  }

  public RoundedCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RoundedCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Reused across draws so onDraw allocates only the RectF; the path is reset before each use.
   */
  private TypedValue radiusValue = new TypedValue();
  private Path clipPath = new Path();

  @Override protected void onDraw(Canvas canvas) {
    // The radius is read afresh from an integer resource, as a float, on every draw.
    getResources().getValue(R.integer.card_corner_radius, radiusValue, true);
    float cornerRadius = radiusValue.getFloat();
    RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
    clipPath.reset();
    clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    // The clip must be set before super.onDraw, or the base content would be drawn with square
    // corners.
    canvas.clipPath(clipPath);
    super.onDraw(canvas);
  }
}
