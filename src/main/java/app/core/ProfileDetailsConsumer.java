/*
 * Stream consumer that casts each value to UserDetails and passes it, with the fragment captured
 * at construction, to ProfileRegistrationFragment.onUserDetails.
 */
package app.core;

import safaricom.alpha.bonga.fragments.ProfileRegistrationFragment;
import safaricom.alpha.bonga.models.api_responses.UserDetails;

public final class ProfileDetailsConsumer implements ValueConsumer {
    private final ProfileRegistrationFragment fragment;

    public ProfileDetailsConsumer(ProfileRegistrationFragment profileRegistrationFragment) {
        this.fragment = profileRegistrationFragment;
    }

    @Override
    public final void accept(Object obj) {
        ProfileRegistrationFragment.onUserDetails(this.fragment, (UserDetails) obj);
    }
}
