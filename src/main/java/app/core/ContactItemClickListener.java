/*
 * Forwards a click on an invite row to the holder's own notifyListener method, passing the holder
 * itself as the argument.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.adapters.ContactableAdapter;

public final class ContactItemClickListener implements View.OnClickListener {
    private final ContactableAdapter.InviteHolder holder;

    public ContactItemClickListener(ContactableAdapter.InviteHolder inviteHolder) {
        this.holder = inviteHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.notifyListener(this.holder);
    }
}
