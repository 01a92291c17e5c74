package app.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The onboarding sub-title that takes focus when the screen goes back to phone entry.
 */
public class FocusView extends AppCompatTextView {
    public FocusView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
    }
}
