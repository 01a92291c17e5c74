package app.core;
import io.reactivex.functions.Consumer;

/**
 * Each emitted ApiResponse3 is passed to swapMessages on the ChatAdapter2 given here.
 */
public final class ReceiptActionHandler implements Consumer {
    private final ChatAdapter2 presenter;

    public ReceiptActionHandler(ChatAdapter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.swapMessages((ApiResponse3) obj);
    }
}
