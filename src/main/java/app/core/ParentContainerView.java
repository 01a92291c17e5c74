package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container layout of the wallet rows and of the wallet screen's amount input (in the layouts
 * as app.core.ParentContainerView).
 */
public class ParentContainerView extends RelativeLayout {
    public ParentContainerView(Context context) {
        super(context);
    }

    public ParentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
