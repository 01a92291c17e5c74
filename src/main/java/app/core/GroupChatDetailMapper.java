package app.core;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

/**
 * Stateless transformer that applies the fragment's default schedulers to any Observable passed
 * in.
 */
public final class GroupChatDetailMapper implements Function {
    public static final GroupChatDetailMapper INSTANCE = new GroupChatDetailMapper();

    @Override
    public final ObservableSource apply(Observable observable) {
        return GroupChatDetailFragment.applyDefaultSchedulers(observable);
    }
}
