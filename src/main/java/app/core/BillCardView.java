package app.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * Card of a recent bill row; the row's holder listens to its taps.
 */
public class BillCardView extends CardView {
    public BillCardView(Context context) {
        super(context);
    }

    public BillCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
