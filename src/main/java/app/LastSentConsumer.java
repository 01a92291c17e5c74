package app;

import io.reactivex.functions.Consumer;

import app.core.MessageDetails;
import safaricom.alpha.bonga.dev_tools.DevActivity;

/**
 * Shows the last message the user sent on the dev screen.
 */
public final class LastSentConsumer implements Consumer<MessageDetails> {
    private final DevActivity activity;

    public LastSentConsumer(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(MessageDetails messageDetails) {
        DevActivity.showLastSent(this.activity, messageDetails);
    }
}
