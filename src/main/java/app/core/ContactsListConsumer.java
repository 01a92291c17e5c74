/*
 * Consumer that replaces the contacts fragment's adapter data with each emitted List, then hides
 * the progress bar in the fragment's view (visibility 8 is View.GONE); that view must already
 * exist.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import android.widget.ProgressBar;

final class ContactsListConsumer implements Consumer {
    private final ContactsFragment contactsFragment;

    public ContactsListConsumer(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.contactsFragment.adapter.setContacts((List) obj);
        ((ProgressBar) this.contactsFragment.view.findViewById(com.firebase.ui.auth.R.id.progressBar)).setVisibility(8);
    }
}
