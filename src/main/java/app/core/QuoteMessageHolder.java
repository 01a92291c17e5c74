package app.core;

import android.view.View;
import android.widget.TextView;

import safaricom.alpha.bonga.R;

/**
 * A reply bubble (sent): the message text, and the quoted message above it (its id
 * is the message's reference; its text is read from the chat's rows, shown when the chat holds it).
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
        show(quotedView, quotedText(reference));
    }

    /** The quoted message's text: the chat's row whose id the reference is (the row carries only the id). */
    private String quotedText(String reference) {
        if (reference == null || !(getBindingAdapter() instanceof DirectChatAdapter)) return null;
        for (MessageDetails row : ((DirectChatAdapter) getBindingAdapter()).getCurrentList())
            if (row != null && reference.equals(row.messageId)) return row.messageBody;
        return null;
    }
}
