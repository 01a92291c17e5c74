/*
 * RxJava consumer that casts each emitted value to a raw List and passes it, along with the
 * fragment given at construction, to the static ContactableListFragment.setGroups.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.ContactableListFragment;

public final class ContactListConsumer implements Consumer
{
    private final ContactableListFragment fragment;

    public ContactListConsumer(ContactableListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj)
    {
        ContactableListFragment.setGroups(this.fragment, (List) obj);
    }
}
