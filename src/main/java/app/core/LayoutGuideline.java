package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A guide line of a layout: never shown and draws nothing.
 */
public class LayoutGuideline extends View {
    public LayoutGuideline(Context context) {
        this(context, null);
    }

    public LayoutGuideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
