package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;
import safaricom.alpha.bonga.activities.EditGroupMembershipActivity;

/**
 * The member picker's contacts query when members are added to an existing group.
 */
public final class ContactsQuery {
    private ContactsQuery() {
    }

    /** Shows the contacts that can still be added. */
    public static final class ContactsConsumer implements Consumer<List> {
        private final EditGroupMembershipActivity activity;

        public ContactsConsumer(EditGroupMembershipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(List list) {
            EditGroupMembershipActivity.displayFilteredContacts(activity, list);
        }
    }
}
