package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives a link row's texts one look: each registered text view gets a ViewStyle, applied with the
 * styler's config (one line, cut at the end).
 */
public final class TextStyler {
    public final Map<View, ViewStyle> styles = new LinkedHashMap<>();
    public final Config config = new Config();

    public TextStyler(Context context) {
    }

    public void register(View view) {
        if (view instanceof TextView) {
            styles.put(view, new ViewStyle((TextView) view));
        }
    }

    public static final class Config {
        public int maxLines = 1;
        public TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
    }
}
