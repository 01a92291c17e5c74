package app.core;

/** Sends the chat markers (XEP-0333, and "failed") back for incoming one-to-one messages. */
public final class ReceiptSender {
    private ReceiptSender() {
    }

    /** Builds the marker message for a received message (ChatMarkerMessageCallable); ReceiptResultMapper sends it. */
    public static final class SendReceiptCallable implements java.util.concurrent.Callable<Object> {
        private final ChatMarkerMessageCallable marker;

        public SendReceiptCallable(String jid, ChatType chatType, int code, String messageId) {
            this.marker = new ChatMarkerMessageCallable(jid, chatType, code, messageId);
        }

        @Override
        public Object call() throws Exception {
            return marker.call();
        }
    }
}
