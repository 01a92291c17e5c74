/*
 * Finishes collapsing an ExtensibleFab once its closing animation ends: if the menu is still
 * collapsed, it hides both item rows and swaps the main button icon from close back to add.
 */
package safaricom.alpha.bonga.views;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import safaricom.alpha.bonga.R;

public final class CollapseListener implements Animator.AnimatorListener {


    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Re-reading the flag here means that if the user expanded the menu again before the
        // animation ended, the rows stay visible.
        if (!ExtensibleFab.isExpanded(this.fab)) {
            this.fab.fabLayout1.setVisibility(View.GONE);
            this.fab.fabLayout2.setVisibility(View.GONE);
            try {
                Drawable drawable = this.fab.getResources().getDrawable(R.drawable.ic_close_white_18dp);
                Drawable.ConstantState constantState = drawable.getConstantState();
                Drawable.ConstantState currentState = this.fab.fabMain.getDrawable().getConstantState();
                // Comparing constant states checks whether the main button still shows the close
                // icon; the add icon is set only in that case.
                if (constantState == null ? currentState == null : constantState.equals(currentState)) {
                    this.fab.fabMain.setImageResource(R.drawable.ic_add_white_18dp);
                }
            } catch (Exception exception) {
                Crashlytics.logException(exception);
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    CollapseListener(ExtensibleFab fab) {
        this.fab = fab;
    }

    private ExtensibleFab fab;


}
