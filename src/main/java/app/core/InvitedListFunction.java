/*
 * Mapping function that casts each emitted value to a List and returns whatever
 * ShowInvitedContacts.processInvitedList gives for the captured activity and that list.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.invite.ShowInvitedContacts;

final class InvitedListFunction implements Function2 {
    private final ShowInvitedContacts activity;

    public InvitedListFunction(ShowInvitedContacts showInvitedContacts) {
        this.activity = showInvitedContacts;
    }

    @Override
    public final Object apply(Object obj) {
        return ShowInvitedContacts.processInvitedList(this.activity, (List) obj);
    }
}
