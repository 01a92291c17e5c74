package app.core;
import io.reactivex.functions.Consumer;

/**
 * Each emitted ChatPageList is passed to swapMessages on the DirectChatAdapter given here.
 */
public final class ReceiptActionHandler implements Consumer {
    private final DirectChatAdapter presenter;

    public ReceiptActionHandler(DirectChatAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.swapMessages((ChatPageList) obj);
    }
}
