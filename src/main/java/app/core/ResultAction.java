package app.core;

import io.reactivex.functions.Consumer;

/** End of the send-money chain in a chat: the outcome is logged; the chat itself shows the status message. */
public final class ResultAction implements Consumer<Object> {
    public static final ResultAction INSTANCE = new ResultAction();

    @Override
    public void accept(Object result) {
        Logger2.debug("Transaction result: " + result);
    }
}
