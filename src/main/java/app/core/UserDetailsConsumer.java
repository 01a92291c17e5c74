/*
 * Saves emitted user details as a contact for the captured user id, passing null for the two
 * remaining saveContact arguments.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.models.api_responses.UserDetails;

public final class UserDetailsConsumer implements Consumer {
    private final String userId;

    @Override
    public final void accept(Object obj) {
        UserDetails userDetails = (UserDetails) obj;
        ContactsManager.getInstance().saveContact(userDetails, userId,null, null );
    }

    public UserDetailsConsumer(String userId) {
        this.userId = userId;
    }
}
