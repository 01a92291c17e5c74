package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The invisible guide line of the M-Pesa PIN keypad layout (dialog_mpesa_pin).
 */
public class LayoutGuideline extends View {
    public LayoutGuideline(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public LayoutGuideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
