package app.core;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * Row and form container that screens colour, show and hide as a whole.
 */
public class ParentContainerView extends FrameLayout {
    public ParentContainerView(Context context) {
        super(context);
    }

    public ParentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
