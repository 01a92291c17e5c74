package app.core;

import android.view.View;

import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager;

/**
 * Builds the show and hide animations of a fast scroller's view.
 */
public final class VisibilityAnimator {
    private VisibilityAnimator() {
    }

    public static final class Builder {
        private final VisibilityAnimationManager.Builder builder;

        public Builder(View view) {
            builder = new VisibilityAnimationManager.Builder(view);
        }

        /** Scales from the view's far edge across. */
        public Builder withPivotX() {
            builder.withPivotX(1f);
            return this;
        }

        /** Scales from the view's far edge down. */
        public Builder withPivotY() {
            builder.withPivotY(1f);
            return this;
        }

        public VisibilityAnimationManager build() {
            return builder.build();
        }
    }
}
