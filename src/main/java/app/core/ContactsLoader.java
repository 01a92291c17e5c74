package app.core;

import android.view.View;

import java.util.List;

import io.reactivex.functions.Consumer;
import safaricom.alpha.bonga.activities.EditGroupMembershipActivity;

/**
 * The member picker's callbacks: the FAB that ends the picking, and the first contacts list.
 */
public final class ContactsLoader {
    private ContactsLoader() {
    }

    /** Ends the picking: on to the group details (new group) or back with the picked ids. */
    public static final class FabClickListener implements View.OnClickListener {
        private final EditGroupMembershipActivity activity;

        public FabClickListener(EditGroupMembershipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            EditGroupMembershipActivity.finishWithContacts(activity);
        }
    }

    /** Shows the contacts that can be picked. */
    public static final class ContactsCallback implements Consumer<List> {
        private final EditGroupMembershipActivity activity;

        public ContactsCallback(EditGroupMembershipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(List list) {
            EditGroupMembershipActivity.displayContacts(activity, list);
        }
    }
}
