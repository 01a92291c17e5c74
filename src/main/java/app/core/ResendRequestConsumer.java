package app.core;

import io.reactivex.functions.Consumer;

/**
 * The "failed" marker for an undecryptable group message went out: the sender will resend.
 */
final class ResendRequestConsumer implements Consumer<Object> {
    private final String state;

    ResendRequestConsumer(String state) {
        this.state = state;
    }

    @Override
    public void accept(Object sent) {
        GroupMessageListener.onResendRequested(state);
    }
}
