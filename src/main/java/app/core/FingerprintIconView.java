/*
 * FingerprintIconView is a view whose only state is the enum value. setState stores it and
 * invalidates, and onDraw chooses the colour on each pass, so a state change repaints without any
 * other call.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import safaricom.alpha.bonga.R;

/**
 * Fingerprint sign of the PIN screen: rings in the app's colour while the sensor listens (ON), red
 * after a failed read (ERROR), nothing when off.
 */
public class FingerprintIconView extends View {
    public enum State {
        OFF, ON, ERROR
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private State state = State.OFF;

    public FingerprintIconView(Context context) {
        this(context, null);
    }

    public FingerprintIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Converts a 2 dp stroke into pixels for the current screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == State.OFF) {
            return;
        }
        paint.setColor(state == State.ERROR ? Color.RED : ContextCompat.getColor(getContext(), R.color.colorPrimary));
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // The base radius is half the smaller side, and the rings sit at a quarter, a half and
        // three quarters of it. A 200x100 view gives centre (100, 50) and rings of 12.5, 25 and
        // 37.5 px.
        float radius = Math.min(x, y);
        for (int ring = 1; ring <= 3; ring++) {
            canvas.drawCircle(x, y, radius * ring / 4f, paint);
        }
    }
}
