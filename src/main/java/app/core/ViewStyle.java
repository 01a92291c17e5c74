package app.core;

import android.widget.TextView;

/**
 * One text view's style, applied from TextStyler's config.
 */
public final class ViewStyle {
    private final TextView view;

    public ViewStyle(TextView view) {
        this.view = view;
    }

    public void apply(TextStyler.Config config) {
        view.setMaxLines(config.maxLines);
        view.setEllipsize(config.ellipsize);
    }
}
