/*
 * Map step that casts the lookup reply to ContactsInBonga, passes it to
 * ContactsManager.syncContacts and emits whatever that returns. INSTANCE is the shared copy.
 */
package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;

final class ContactsSyncMapper implements Function {
    public static final ContactsSyncMapper INSTANCE = new ContactsSyncMapper();

    @Override
    public final Object apply(Object o) throws Exception {
        return ContactsManager.getInstance().syncContacts((ContactsInBonga)o);
    }
}
