/*
 * Shared stateless ObservableTransformer, usable with compose, that returns whatever
 * GroupChatDetailFragment.applyDefaultSchedulers produces for the given Observable; it holds no
 * per-fragment state.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatDetailMapper implements ObservableTransformer {
    public static final GroupChatDetailMapper INSTANCE = new GroupChatDetailMapper();

    @Override
    public final ObservableSource apply(Observable observable) {
        return GroupChatDetailFragment.applyDefaultSchedulers(observable);
    }
}
