/*
 * Shifts a view upward inside a CoordinatorLayout so a Snackbar does not cover it, and slides the
 * view back down when the Snackbar goes away.
 */
package safaricom.alpha.bonga.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import androidx.core.view.ViewCompat;

public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    public MoveUpwardBehavior() {
        super();
    }


    /**
     * Needed so the behavior can be created from a layout_behavior attribute when the layout is
     * inflated from XML.
     */
    @SuppressWarnings("unused")
    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: a 120px Snackbar that is fully shown has translationY 0, which gives -120.
        // Halfway in, at 60, it gives -60. Still off-screen, at 120, it gives 0. min keeps the
        // child from ever moving below its resting place.
        float translationY = Math.min(0, ViewCompat.getTranslationY(dependency) - dependency.getHeight());
        ViewCompat.setTranslationY(child, translationY);
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        ViewCompat.animate(child).translationY(0).start();
    }
}
