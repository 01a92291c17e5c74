package app.core;

import io.reactivex.functions.Consumer;

/** The resend request for an undecryptable message went out: tracked. */
public final class ResendRequestConsumer implements Consumer<Object> {
    private final String omemoState;

    public ResendRequestConsumer(String omemoState) {
        this.omemoState = omemoState;
    }

    @Override
    public void accept(Object value) {
        ChatMessageHandler.reportResendRequest(omemoState);
    }
}
