package app.core;

import io.reactivex.functions.Consumer;

/** The resend request for an undecryptable message could not be sent: reported. */
public final class DecryptFailureConsumer implements Consumer<Throwable> {
    private final String omemoState;

    public DecryptFailureConsumer(String omemoState) {
        this.omemoState = omemoState;
    }

    @Override
    public void accept(Throwable value) {
        ChatMessageHandler.reportDecryptFailure(omemoState, value);
    }
}
