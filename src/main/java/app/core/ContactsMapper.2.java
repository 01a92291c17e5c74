package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;

/**
 * Stream step passing the lookup response to ContactsManager.syncContacts and emitting its result.
 */
final class ContactsMapper implements Function {
    public static final ContactsMapper INSTANCE = new ContactsMapper();

    @Override
    public final Object apply(Object o) throws Exception {
        return ContactsManager.getInstance().syncContacts((ContactsInBonga)o);
    }
}
