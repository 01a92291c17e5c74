package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import safaricom.alpha.bonga.R;

/**
 * The marker and line of one row of a timeline list: a dot with the line above it (all rows but the
 * first) and below it (all rows but the last).
 */
public class ItemView extends View {
    public static final int NORMAL = 0;
    public static final int BEGIN = 1;
    public static final int END = 2;
    public static final int ONLY_ONE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewType = NORMAL;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The type of the row at index among count rows. */
    public static int viewTypeFor(int index, int count) {
        if (count == 1) {
            return ONLY_ONE;
        }
        if (index == 0) {
            return BEGIN;
        }
        return index == count - 1 ? END : NORMAL;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        if (viewType == NORMAL || viewType == END) {
            canvas.drawLine(x, 0, x, y, paint);
        }
        if (viewType == NORMAL || viewType == BEGIN) {
            canvas.drawLine(x, y, x, getHeight(), paint);
        }
        canvas.drawCircle(x, y, Math.min(x, y) / 2f, paint);
    }
}
