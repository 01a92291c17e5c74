package app.core;

import android.view.View;

/**
 * A reply bubble (received): the message text, and the quoted message above it (its id
 * is the message's reference; the quoted text is shown when the row carries it).
 */
public final class QuoteViewHolder extends QuoteMessageHolder {
    public QuoteViewHolder(View itemView) {
        super(itemView);
    }
}
