package app.core;

import android.view.View;

/**
 * A contact card bubble (sent): name and number; a tap opens the card
 * (ViewContactActivity, as the received one).
 */
public final class ContactViewHolder2 extends ContactViewHolder {
    public ContactViewHolder2(View itemView) {
        super(itemView);
    }
}
