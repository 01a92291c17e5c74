package app.core;

import android.view.View;

import safaricom.alpha.bonga.activities.ChatDetailActivity;

/** The selection toolbar's quote action: quotes the one selected message (ChatDetailActivity.resendSelectedMessages). */
public final class QuoteClickListener implements View.OnClickListener {
    private final ChatDetailActivity activity;

    public QuoteClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatDetailActivity.resendSelectedMessages(activity);
    }
}
