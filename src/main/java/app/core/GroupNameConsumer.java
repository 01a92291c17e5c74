/*
 * A Consumer singleton that casts each value it receives to String and passes it to
 * EditGroupNameActivity.logDebug.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class GroupNameConsumer implements Consumer {
    public static final GroupNameConsumer INSTANCE = new GroupNameConsumer();

    @Override
    public final void accept(Object obj) {
        EditGroupNameActivity.logDebug((String) obj);
    }
}
