package app.core;

import android.view.View;

/**
 * A contact card bubble (sent): name and number; a tap opens the card
 * (ViewContactActivity, as the received one).
 */
public final class SentContactViewHolder extends ContactViewHolder {
    public SentContactViewHolder(View itemView) {
        super(itemView);
    }
}
