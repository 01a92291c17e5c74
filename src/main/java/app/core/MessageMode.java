package app.core;

/** How an incoming one-to-one message arrived: live over the chat listener, from a push, or from the archive. */
public final class MessageMode {
    public static final int CHAT = 0;
    public static final int PUSH = 1;
    public static final int ARCHIVE = 2;

    private MessageMode() {
    }
}
