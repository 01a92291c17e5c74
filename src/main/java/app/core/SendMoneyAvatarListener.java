/*
 * Avatar click listener that forwards each clicked avatar and its view directly to the wrapped
 * SendMoneyFragment's own onAvatarClick instance method.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.SendMoneyFragment;
import safaricom.alpha.bonga.models.Avatar;

public final class SendMoneyAvatarListener implements AvatarAdapter2.AvatarClickListener {
    private final SendMoneyFragment fragment;

    public SendMoneyAvatarListener(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override
    public final void onAvatarClick(Avatar avatar, View view) {
        this.fragment.onAvatarClick(avatar, view);
    }
}
