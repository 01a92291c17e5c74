package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.invite.ShowInvitedContacts;
import safaricom.alpha.bonga.models.api_responses.InvitedMember;

/**
 * The invited members built from the invites reply: they replace the cached list and are shown.
 */
public final class InvitedMembersConsumer implements Consumer<List<InvitedMember>> {
    private final ShowInvitedContacts activity;

    public InvitedMembersConsumer(ShowInvitedContacts activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<InvitedMember> members) {
        ShowInvitedContacts.updateInvitedList(activity, members);
    }
}
