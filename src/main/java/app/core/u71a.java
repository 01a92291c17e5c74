package app.core;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's {@code butterknife.internal.Utils} under its obfuscated name: {@code ˊ} is findRequiredView,
 * {@code ˋ} findRequiredViewAsType, {@code ॱ} castView.
 */
public final class u71a {
    private u71a() {
    }

    public static View ˊ(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T ˋ(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T ॱ(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
