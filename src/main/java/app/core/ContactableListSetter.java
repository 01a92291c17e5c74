/*
 * Consumer bound to one ContactableListFragment; each emitted List is passed with that fragment to
 * ContactableListFragment.setContacts, so the latest emission is what gets set.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.ContactableListFragment;

public final class ContactableListSetter implements Consumer {
    private final ContactableListFragment fragment;

    public ContactableListSetter(ContactableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ContactableListFragment.setContacts(this.fragment, (List) obj);
    }
}
