/*
 * Shared, stateless RxJava consumer that ignores each emitted value and calls
 * ShowInvitedContacts.handleInvitedResult whenever a value arrives.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.invite.ShowInvitedContacts;

final class InvitedDoneConsumer implements Consumer {
    public static final InvitedDoneConsumer INSTANCE = new InvitedDoneConsumer();

    public InvitedDoneConsumer() {
    }

    @Override
    public final void accept(Object it) {
        ShowInvitedContacts.handleInvitedResult();
    }
}
