/*
 * Mapper that casts each input to FirebaseUser and returns
 * ProfileRegistrationFragment.loadUserProfile's result for it, passing along the
 * PhoneNumberFunction captured at construction.
 */
package app.core;

import com.google.firebase.auth.FirebaseUser;

import safaricom.alpha.bonga.fragments.ProfileRegistrationFragment;

public final class ProfileUserMapper implements ValueMapper {
    private final PhoneNumberFunction phoneNumberFunction;

    public ProfileUserMapper(PhoneNumberFunction phoneNumberFunction) {
        this.phoneNumberFunction = phoneNumberFunction;
    }

    @Override
    public final Object apply(Object obj) {
        return ProfileRegistrationFragment.loadUserProfile(this.phoneNumberFunction, (FirebaseUser) obj);
    }
}
