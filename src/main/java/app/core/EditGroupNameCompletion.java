/*
 * A stateless Consumer singleton that ignores the value it receives and calls
 * EditGroupNameActivity.emptyAction once per value.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class EditGroupNameCompletion implements Consumer {
    public static final EditGroupNameCompletion INSTANCE = new EditGroupNameCompletion();

    @Override
    public final void accept(Object obj) {
        EditGroupNameActivity.emptyAction();
    }
}
