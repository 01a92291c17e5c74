package app.core;

import android.view.View;
import android.widget.TextView;

import safaricom.alpha.bonga.R;

/**
 * A reply bubble (sent): the message text, and the quoted message above it (its id
 * is the message's reference; the quoted text is shown when the row carries it).
 */
public class QuoteMessageHolder extends ChatBubbleHolder implements TwoStringCallback2 {
    private final TextView quotedView;

    public QuoteMessageHolder(View itemView) {
        super(itemView, R.id.caption_text);
        quotedView = itemView.findViewById(R.id.sender_name);
    }

    @Override
    public void accept(String reference, String text) {
        show(textView, text);
        if (quotedView != null) {
            quotedView.setVisibility(reference == null ? View.GONE : View.VISIBLE);
        }
    }
}
