/*
 * A stateless Function2 singleton that casts its input to ContactsInBonga and returns
 * HomeActivity.mapContacts of it; any exception thrown propagates out of apply.
 */
package app.core;

import safaricom.alpha.bonga.HomeActivity;
import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;

public final class HomeContactsMapper implements Function2 {
    public static final HomeContactsMapper INSTANCE = new HomeContactsMapper();

    @Override
    public final Object apply(Object obj) throws Exception {
        return HomeActivity.mapContacts((ContactsInBonga) obj);
    }
}
