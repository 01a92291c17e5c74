/*
 * Static forwarders to ButterKnife's view lookup helpers. Several differently named methods lead
 * to the same library call. Every method except findOptionalViewAsType uses a required lookup or a
 * cast, so it fails with the library's error rather than returning null.
 */
package app.core;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's {@code butterknife.internal.Utils} under the name the _ViewBinding classes use; every
 * method hands on to the library.
 */
public final class ViewFinder {
    /**
     * Not instantiable; only the static methods are used.
     */
    private ViewFinder() {
    }

    /**
     * who is the description that ButterKnife puts into its error message when the id is not
     * found.
     */
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /**
     * The class argument makes the library cast the found view to cls.
     */
    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findTypedView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * Forwards to the required lookup, so a missing id fails here too instead of giving null.
     */
    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * The only lookup here that can return null when the id is absent.
     */
    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    /**
     * The view is already found; id and who serve only to describe a failed cast.
     */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    public static <T> T castRequiredView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
