/*
 * Key listener that forwards the key code and event, with its stored fragment, to
 * ProfileRegistrationFragment.handleKey, returning that result unchanged as Android's
 * consumed-or-not flag.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import safaricom.alpha.bonga.fragments.ProfileRegistrationFragment;

public final class ProfileKeyListener implements View.OnKeyListener {
    private final ProfileRegistrationFragment fragment;

    public ProfileKeyListener(ProfileRegistrationFragment profileRegistrationFragment) {
        this.fragment = profileRegistrationFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return ProfileRegistrationFragment.handleKey(this.fragment, keyCode, keyEvent);
    }
}
