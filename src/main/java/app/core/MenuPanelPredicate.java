/*
 * Shared stateless RxJava Predicate that casts each value to Pockets.PocketInfo and keeps it when
 * AppHolder.isValidPocket returns true.
 */
package app.core;
import io.reactivex.functions.Predicate;

final class MenuPanelPredicate implements Predicate {
    public static final MenuPanelPredicate INSTANCE = new MenuPanelPredicate();

    public MenuPanelPredicate() {
    }

    @Override
    public final boolean test(final Object o) {
        return AppHolder.isValidPocket((Pockets.PocketInfo) o);
    }
}
