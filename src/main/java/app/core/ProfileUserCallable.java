/*
 * Callable that returns ProfileRegistrationFragment.requireUser's result for the FirebaseUser
 * given at construction; any exception that method throws leaves call unchanged.
 */
package app.core;

import com.google.firebase.auth.FirebaseUser;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.fragments.ProfileRegistrationFragment;

public final class ProfileUserCallable implements Callable {
    private final FirebaseUser user;

    public ProfileUserCallable(FirebaseUser firebaseUser) {
        this.user = firebaseUser;
    }

    @Override
    public final Object call() throws Exception {
        return ProfileRegistrationFragment.requireUser(this.user);
    }
}
