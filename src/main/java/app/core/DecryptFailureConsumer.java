package app.core;

import io.reactivex.functions.Consumer;

/**
 * The "failed" marker for an undecryptable group message could not be sent.
 */
final class DecryptFailureConsumer implements Consumer<Throwable> {
    private final String state;

    DecryptFailureConsumer(String state) {
        this.state = state;
    }

    @Override
    public void accept(Throwable error) {
        GroupMessageListener.onDecryptFailed(state, error);
    }
}
